/*
 * Lets the user choose the location, calculation method and school used for prayer times, and
 * stores each choice in the "my_pref" preferences as soon as it is made; PrayerTimeUpdateService
 * later reads these values. onCreate wires up the views and the listeners for the method group and
 * the enable box. rdSchool0, rdSchool1 and saveCity take a View, the usual shape of click
 * handlers. onResume copies the stored values back into the views whenever the screen returns.
 * autoDetect asks for coarse location permission, turns the device's coordinates into a city,
 * state and country with Geocoder, and fills in and saves the fields; onRequestPermissionsResult
 * runs it again after a grant.
 */
package com.Galvivia.aodplusNew;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import location.LocationHelper;

public class PrayerTimeActivity extends AppCompatActivity {
    SharedPreferences prefs;
    RadioButton school0Button,school1Button;
    CheckBox enableCheckBox;
    EditText cityEdit,stateEdit,countryEdit;
    /**
     * These are static, so every instance shares them, and each onCreate points them at the newest
     * layout's views.
     */
    static RadioGroup methodGroup,schoolGroup;
    private LocationHelper locationHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer_time);

        // These are the same "my_pref" preferences the services read, so a value written here is
        // what the next timings request sends.
        prefs = getSharedPreferences("my_pref",MODE_PRIVATE);
        cityEdit=findViewById(R.id.edtPrayerCity);
        stateEdit=findViewById(R.id.edtPrayerState);
        countryEdit=findViewById(R.id.edtPrayerCountry);
        enableCheckBox=findViewById(R.id.chkPrayerEnable);
        methodGroup=findViewById(R.id.rdGroupMethodNew);
        schoolGroup=findViewById(R.id.rdGroupSchoolNew);
        school0Button=findViewById(R.id.rdSchool0);
        school1Button=findViewById(R.id.rdSchool1);
        locationHelper = new LocationHelper(this, false);

        methodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("gp ", String.valueOf(group.indexOfChild(findViewById(checkedId))));
                // The index is the checked button's position within the group, so the second child
                // stores 1, and the service sends it as the method parameter; the view id is
                // stored separately because check() in onResume needs an id, not a position.
                prefs.edit().putInt("rdMethodIndex", group.indexOfChild(findViewById(checkedId))).commit();
                prefs.edit().putInt("rdMethodID", group.getCheckedRadioButtonId()).commit();
            }
        });

        // A click listener rather than a checked-change listener means only user taps write the
        // preference, and setChecked in onResume does not fire it.
        enableCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(enableCheckBox.isChecked()){
                    prefs.edit().putBoolean("ptEnable", true).commit();
                }else{
                    prefs.edit().putBoolean("ptEnable", false).commit();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The default is the second child's id, which matches the method index 1 the service uses
        // when nothing is stored.
        methodGroup.check(prefs.getInt("rdMethodID",methodGroup.getChildAt(1).getId()));
        // Only 0 and 1 select a button; any other stored value leaves both buttons as the layout
        // set them.
        if(prefs.getInt("rdSchool",1) == 0){
            school0Button.setChecked(true);
        }
        if(prefs.getInt("rdSchool",1) == 1){
            school1Button.setChecked(true);
        }
        // This only ever checks the box; a stored false leaves it in its layout state.
        if(prefs.getBoolean("ptEnable",false)){
            enableCheckBox.setChecked(true);
        }
        cityEdit.setText(prefs.getString("prayerCity","Surat"));
        stateEdit.setText(prefs.getString("prayerState",null));
        countryEdit.setText(prefs.getString("prayerCountry","India"));

    }


    public void autoDetect(View view) {

        // The settings dialog is shown, but the method carries on without waiting for the user.
        if(!locationHelper.isLocationAvailable()){
            LocationHelper.showLocationSettingsDialog(PrayerTimeActivity.this);
        }

        Boolean answered=true;

        // The loop body runs at most once, because the permission branch returns and the other
        // branch clears the flag.
        while(answered){
            if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Log.d("isanswered", String.valueOf(answered));
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},1);
                // the answer arrives asynchronously; detection is retried once the user has answered
                return;
            } else {
                answered=false;
                Log.d("isanswered", String.valueOf(answered));
                locationHelper.fetchLocation();
                // The dialog is shown and dismissed within this same call on the main thread.
                ProgressDialog loading = new ProgressDialog(this);
                loading.setTitle("Loading");
                loading.setMessage("Please wait....");
                loading.show();

                Log.e("location ","lat "+locationHelper.getLatitude()+" long"+locationHelper.getLongitude());
                Geocoder geocoder;
                List<Address> addresses;
                geocoder = new Geocoder(this.getBaseContext(), Locale.getDefault());

                try {
                    // getFromLocation asks for at most one address and throws IOException when the
                    // geocoding service cannot be reached.
                    addresses = geocoder.getFromLocation(locationHelper.getLatitude(), locationHelper.getLongitude(), 1); // 1 = maximum number of results
                    // An empty result changes no field and saves nothing.
                    if(addresses.size()>0){
                        System.out.println(addresses.get(0).getLocality());
                        System.out.println(addresses.get(0).getCountryName());
                        cityEdit.setText(addresses.get(0).getLocality());
                        stateEdit.setText(addresses.get(0).getAdminArea());
                        countryEdit.setText(addresses.get(0).getCountryName());
                        prefs.edit().putString("prayerCity", cityEdit.getText().toString()).commit();
                        prefs.edit().putString("prayerState", stateEdit.getText().toString()).commit();
                        prefs.edit().putString("prayerCountry", countryEdit.getText().toString()).commit();
                        Toast.makeText(getApplicationContext(),"Location set to\n"+addresses.get(0).getLocality()+"\n"+addresses.get(0).getAdminArea()+"\n"+addresses.get(0).getCountryName(),Toast.LENGTH_LONG).show();

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // Updates are stopped and the dialog dismissed whether geocoding succeeded, found
                // nothing or threw.
                locationHelper.stopUpdates();
                loading.dismiss();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the requestPermissions call in autoDetect; a denial, or an empty
        // result from a cancelled prompt, does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            autoDetect(null);
        }
    }

    public void saveCity(View view) {

        // All three fields are saved on every call, and an empty field is stored as an empty
        // string.
        prefs.edit().putString("prayerCity", cityEdit.getText().toString()).commit();
        prefs.edit().putString("prayerState", stateEdit.getText().toString()).commit();
        prefs.edit().putString("prayerCountry", countryEdit.getText().toString()).commit();

    }

    public void rd1(View view) {
    }

    /**
     * The school value stored here, 0 or 1, is sent as the school parameter of the timings
     * request.
     */
    public void rdSchool0(View view) {
        prefs.edit().putInt("rdSchool",0).commit();
    }

    public void rdSchool1(View view) {
        prefs.edit().putInt("rdSchool",1).commit();
    }
}
