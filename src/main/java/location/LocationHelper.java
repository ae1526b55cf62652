package location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.Galvivia.aodplusNew.R;

/**
 * The device position on the platform's LocationManager: the last known fix of one provider, kept
 * fresh by its updates until stopUpdates. Fine accuracy uses GPS, coarse the network provider.
 */
public class LocationHelper implements LocationListener {

    private final LocationManager locationManager;
    private final String provider;
    private double latitude;
    private double longitude;

    public LocationHelper(Context context, boolean fineAccuracy) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        provider = fineAccuracy ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    public boolean isLocationAvailable() {
        return locationManager.isProviderEnabled(provider);
    }

    /** Fills the coordinates from the last known fix and keeps them updated. */
    @SuppressLint("MissingPermission")
    public void fetchLocation() {
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            onLocationChanged(last);
        }
        locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
    }

    public void stopUpdates() {
        locationManager.removeUpdates(this);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    /** Asks the user to turn location on, and opens the location settings if they agree. */
    public static void showLocationSettingsDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.location_off_title)
                .setMessage(R.string.location_off_message)
                .setPositiveButton(R.string.location_settings, (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
