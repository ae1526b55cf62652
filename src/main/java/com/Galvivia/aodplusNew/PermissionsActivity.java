/*
 * Guides the user through four special permissions: drawing overlays, writing system settings, Do
 * Not Disturb policy access and exemption from battery optimisation, plus a runtime request for
 * call log, SMS and calendar. Each of the four settings methods takes a View, opens the matching
 * system screen (usually after an explaining dialog) and does nothing when access is already
 * granted. onResume re-reads every status whenever the user comes back, marks each button with a
 * done or cancel icon, and shows the showChineseOemAlert dialog once all four are granted.
 */
package com.Galvivia.aodplusNew;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class PermissionsActivity extends androidx.appcompat.app.AppCompatActivity {

    Button dndButton,systemSettingsButton,drawOverButton,workInBgButton;

    /**
     * The positive button removes this whole task before starting GalleryChineseOEM, so going back
     * from that screen does not return here; the negative button only closes the dialog.
     */
    public void showChineseOemAlert(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.alert);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setMessage(R.string.chinese_oem_alert_msg);
        alertDialog.setPositiveButton(R.string.show_me_example, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finishAndRemoveTask();
                startActivity(new Intent(getApplicationContext(),GalleryChineseOEM.class));
            }
        });
        alertDialog.setNegativeButton(R.string.i_know, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        alertDialog.show();
    }

    /**
     * Goes straight to the system exemption request with no explaining dialog, and only while the
     * app is not exempt; the new status appears through onResume.
     */
    public void batteryOptimisePermission(View view) {
        Intent intent = new Intent();
        String packageName = getPackageName();
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + packageName));
            startActivity(intent);
        }
    }

    public void changeSystemPermission(View view) {
        if (!Settings.System.canWrite(getApplicationContext())) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.main_act_write_setting_perm_title);
            alertDialog.setMessage(R.string.main_act_write_sett_perm_details);
            alertDialog.setPositiveButton(R.string.main_act_dialog_bt_proceed, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + getPackageName()));
                    // The updated status is shown by onResume once the settings screen closes.
                    startActivityForResult(intent, 200);
                }
            });
            alertDialog.setNegativeButton(R.string.main_act_dialog_bt_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        }
    }

    public void dndPermission(View view) {
        NotificationManager notificationManager = (NotificationManager)
                getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Policy access cannot be requested at runtime, so the dialog leads to the system list
        // where the user enables it by hand.
        if (!notificationManager.isNotificationPolicyAccessGranted()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.act_main_dnd_permi_title);
            alertDialog.setMessage(R.string.act_main_dnd_perm_details);
            alertDialog.setPositiveButton(R.string.main_act_dialog_bt_proceed, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // If no activity handles the intent, startActivity throws and the message is
                    // shown as a long toast instead of ending the app.
                    try {
                        Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        startActivity(intent);

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
            alertDialog.setNegativeButton(R.string.main_act_dialog_bt_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        }
    }

    public void drawOverPermission(View view) {
        // Follows the same flow as the other permission methods but uses hard-coded English text
        // instead of string resources.
        if (!Settings.canDrawOverlays(getApplicationContext())) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Draw Over Other App Permission");
            alertDialog.setMessage("Draw over other app Permission is not granted.\nPlease grant permission to work the app flawless");
            alertDialog.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    // Uses the same request code, 200, as the write-settings request, so the two
                    // results cannot be told apart by code.
                    startActivityForResult(intent, 200);
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);

        // The buttons are looked up here because onResume, which always runs after onCreate, sets
        // their icons.
        workInBgButton=findViewById(R.id.permission_work_in_bg);
        drawOverButton=findViewById(R.id.permission_draw_over);
        systemSettingsButton=findViewById(R.id.permission_system_settings);
        dndButton=findViewById(R.id.permission_dnd);

    }

    @Override
    protected void onResume() {
        super.onResume();

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        NotificationManager notificationManager = (NotificationManager)
                getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Icons go in the end (right) drawable slot; 0 leaves the other three sides empty.
        if(Settings.canDrawOverlays(getApplicationContext())){
            drawOverButton.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.done, 0);
        }else{
            drawOverButton.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.cancel, 0);
        }

        if (Settings.System.canWrite(getApplicationContext())){
            systemSettingsButton.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.done, 0);
        }else{
            systemSettingsButton.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.cancel, 0);
        }

        if (notificationManager.isNotificationPolicyAccessGranted()) {
            dndButton.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.done, 0);
        }else{
            dndButton.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.cancel, 0);
        }

        if (powerManager.isIgnoringBatteryOptimizations(getPackageName())){
            workInBgButton.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.done, 0);
        }else{
            workInBgButton.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.cancel, 0);
        }

        // Because this runs on every resume, the alert reappears each time the user returns to
        // this screen while all four permissions are granted.
        if (Settings.canDrawOverlays(getApplicationContext()) && Settings.System.canWrite(getApplicationContext()) && notificationManager.isNotificationPolicyAccessGranted() && powerManager.isIgnoringBatteryOptimizations(getPackageName())){
            showChineseOemAlert();
        }
    }


    public void calendarPermission(View view) {
        // Requests three runtime permissions together with request code 0; the system shows its
        // own prompts and grants any already allowed without asking.
        androidx.core.app.ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_CALL_LOG,Manifest.permission.READ_SMS, Manifest.permission.READ_CALENDAR},0);
    }
}
