/*
 * Settings screen for how notifications are shown. Each control writes its own key to the
 * "my_pref" shared preferences as soon as it is tapped, and onResume reads those keys back to set
 * the controls. Tap handlers come in two forms: listeners attached in onCreate, and public methods
 * that take a View. The notifications switch depends on AODNotifyListener1.serviceRunning. While
 * that flag is false, turning the switch on opens a dialog that leads to the system
 * notification-listener settings instead of saving. A banner ad is requested on each resume
 * whenever MainActivity.shouldShowAds allows it.
 */
package com.Galvivia.aodplusNew;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class BlockNotifications extends AppCompatActivity {

    FrameLayout adContainer;
    private AdView adView;

    /**
     * Static, so it is shared by every instance; onResume sets it back to 0 each time this screen
     * returns to the foreground.
     */
    public static int resetFlag =0;
    RadioGroup iconRadioGroup;
    AppCompatCheckBox showDetailsCheck;
    AppCompatCheckBox persistNotiCheck,showBadgesCheck,autoShowDetailsCheck,showBorderCheck,autoHideDetailsCheck;
    RadioButton grayedIconRadio,coloredIconRadio,smallIconRadio,mediumIconRadio,largeIconRadio;

    SwitchCompat notificationsToggle;
    CheckBox edgeLightCheck;
    SharedPreferences prefs;
    private String logTag = "BlockServiceActivity";

    pl.droidsonroids.gif.GifDrawable animatedGif = null;


    /**
     * Requests a new ad on every call, and onResume calls it each time. The listener adds adView
     * to adContainer only when the view has no parent, because a second addView of a view that
     * already has a parent would throw.
     */
    private void loadAd() { //Google Ad Helper method
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            // Code to be executed when an ad finishes loading.
            @Override
            public void onAdLoaded() {
                if (adView.getParent() == null) {
                    adContainer.addView(adView);
                }
            }
        });
    }

    /**
     * Casts the tapped view rather than reading autoShowDetailsCheck, so it must be bound to an
     * AppCompatCheckBox. Afterwards "auto_show_noti" matches the box's new state.
     */
    public void autoShowNotificationDetails(View view) {
        if(((AppCompatCheckBox)view).isChecked()){
            prefs.edit().putBoolean("auto_show_noti", true).commit();

        }else{
            prefs.edit().putBoolean("auto_show_noti", false).commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_notifications);

        // Opened under the same "my_pref" name as in BlockTimenWidgets, so both screens read and
        // write one preference store.
        prefs = getSharedPreferences("my_pref", MODE_PRIVATE);
        adContainer = findViewById(R.id.adView_container);
        adView = new AdView(this);
        // MainActivity.flavor "play" selects the first ad unit id; any other value selects the
        // second.
        adView.setAdUnitId( MainActivity.flavor.equals("play") ? "ca-app-pub-0000000000000000/1111111111" : "ca-app-pub-0000000000000000/2222222222");
        adView.setAdSize(MainActivity.adSize);

        grayedIconRadio=findViewById(R.id.radioIconGrayed);
        coloredIconRadio=findViewById(R.id.radioIconColored);
        iconRadioGroup = findViewById(R.id.radioIcons);
        smallIconRadio = findViewById(R.id.radioNotiIconSmall);
        mediumIconRadio=findViewById(R.id.redioNotiIconMedium);
        largeIconRadio=findViewById(R.id.radioNotiIconLarge);

        showDetailsCheck = findViewById(R.id.showMsgDetails);
        autoShowDetailsCheck=findViewById(R.id.autoShowNotiDetails);
        showBorderCheck=findViewById(R.id.showBorder);
        persistNotiCheck = findViewById(R.id.showPersistNoti);
        showBadgesCheck = findViewById(R.id.showBadges);
        edgeLightCheck = findViewById(R.id.chk_show_edge);
        autoHideDetailsCheck=findViewById(R.id.autoHideMsgDetails);


        // Both icon-style radios write one boolean, true for grayed and false for colored, so
        // "notiIconsGrayed" holds whichever was tapped last.
        grayedIconRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putBoolean("notiIconsGrayed", true).commit();
            }
        });
        coloredIconRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putBoolean("notiIconsGrayed", false).commit();
            }
        });
        // Stores the selection twice: the checked button's view id under "radioNotiIconSize" and
        // its position among the group's children under "radioNotiIconIndex". onResume restores
        // from the index only. For example, checking the third child saves index 2.
        iconRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                prefs.edit().putInt("radioNotiIconSize", group.getCheckedRadioButtonId()).commit();
                prefs.edit().putInt("radioNotiIconIndex", group.indexOfChild(group.findViewById(checkedId))).commit();
            }
        });

        notificationsToggle = findViewById(R.id.toggleNotifications);
        // When the listener service is already running, switching on is saved at once. Otherwise
        // nothing is saved here: Proceed leaves the switch on and opens the system
        // notification-access screen, Cancel unchecks it, and onResume writes true later only if
        // the service is then running.
        notificationsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (notificationsToggle.isChecked()) {
                    if(AODNotifyListener1.serviceRunning){
                        prefs.edit().putBoolean("toggleNotifications", true).commit();
                    }else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(BlockNotifications.this);
                        builder.setTitle(R.string.main_act_noti_dialog_title);
                        builder.setMessage(R.string.main_act_noti_dialog_details);
                        builder.setPositiveButton(R.string.main_act_dialog_bt_proceed,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        notificationsToggle.setChecked(true);

                                        Intent intent1 = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                                        startActivity(intent1);


                                    }
                                });
                        builder.setNegativeButton(R.string.main_act_dialog_bt_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        notificationsToggle.setChecked(false);
                                    }
                                });

                        builder.show();
                    }
                } else {
                    prefs.edit().putBoolean("toggleNotifications", false).commit();
                }
            }
        });

        edgeLightCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning edge lighting on saves the flag and immediately opens a timeout picker.
                // Turning it off only clears the flag, so the last chosen duration stays stored.
                if (edgeLightCheck.isChecked()) {
                    prefs.edit().putBoolean("edge_lighting_enabled", true).commit();

                    CharSequence[] durationLabels = new CharSequence[]{"5 Seconds", "10 Seconds","15 Seconds",
                            "30 Seconds","1 Min.","2 Min.","5 Min.","10 Min.","15 Min","30 Min."};
                    AlertDialog.Builder builder = new AlertDialog.Builder(BlockNotifications.this);
                    builder.setTitle(R.string.main_act_edge_light_timeout);
                    // The preselected row is the saved "edge_light_checked_item", which defaults
                    // to 1 ("10 Seconds") before any choice has been made.
                    builder.setSingleChoiceItems(durationLabels, prefs.getInt("edge_light_checked_item", 1), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Each tap saves both the row index and its length in seconds, so the
                            // choice is kept even if the dialog closes without OK. For example,
                            // row 4 ("1 Min.") stores 60, and row 9 ("30 Min.") stores 1800.
                            prefs.edit().putInt("edge_light_checked_item", which).commit();
                            if(which==0){ prefs.edit().putInt("edge_lighting_duration", 5).commit();}
                            if(which==1){ prefs.edit().putInt("edge_lighting_duration", 10).commit();}
                            if(which==2){ prefs.edit().putInt("edge_lighting_duration", 15).commit();}
                            if(which==3){ prefs.edit().putInt("edge_lighting_duration", 30).commit();}
                            if(which==4){ prefs.edit().putInt("edge_lighting_duration", 60).commit();}
                            if(which==5){ prefs.edit().putInt("edge_lighting_duration", 120).commit();}
                            if(which==6){ prefs.edit().putInt("edge_lighting_duration", 300).commit();}
                            if(which==7){ prefs.edit().putInt("edge_lighting_duration", 600).commit();}
                            if(which==8){ prefs.edit().putInt("edge_lighting_duration", 900).commit();}
                            if(which==9){ prefs.edit().putInt("edge_lighting_duration", 1800).commit();}
                        }
                    });
                    // The handler is empty because pressing a dialog button closes the dialog on
                    // its own, and the choice was already saved when the row was tapped.
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {


                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    prefs.edit().putBoolean("edge_lighting_enabled", false).commit();
                }
            }
        });

        // If the asset cannot be read or the GIF decoder's native library cannot load,
        // animatedGif stays null and the preview view below gets no background.
        try {
            animatedGif = new pl.droidsonroids.gif.GifDrawable(getAssets(),"anim6.gif");
        } catch (IOException | LinkageError e) {
            e.printStackTrace();
        }

        View view = findViewById(R.id.edge_view);
        view.setBackground(animatedGif);

        showBorderCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showBorderCheck.isChecked()) {
                    // These two boxes use apply(), which writes in the background, while the rest
                    // of the screen uses commit(), which finishes writing before it returns.
                    prefs.edit().putBoolean("show_noti_border", true).apply();
                } else {
                    prefs.edit().putBoolean("show_noti_border", false).apply();
                }
            }
        });


        autoHideDetailsCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoHideDetailsCheck.isChecked()) {
                    prefs.edit().putBoolean("auto_hide_noti_details", true).apply();
                } else {
                    prefs.edit().putBoolean("auto_hide_noti_details", false).apply();
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the main menu and removes three of its items; the items handled below are
        // preview, about and gallery.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.removeItem(R.id.in_app_purchase);
        menu.removeItem(R.id.remove_ads_free);
        menu.removeItem(R.id.service_enable);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.preview){

            prefs.edit().putBoolean("preview1.xml", true).commit();

            Intent intent1 = new Intent(this, AODActivity.class);
            startActivity(intent1);
        }
        if (item.getItemId() == R.id.about) {
            Intent intent1 = new Intent(getApplicationContext(), Main3Activity.class);
            startActivity(intent1);
        }
        if (item.getItemId() == R.id.menu_image_gallay) {

            Intent intent = new Intent(getApplicationContext(), ImageGallary.class);
            startActivity(intent);

        }

        // Returns true for every item, including ones not matched above.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While ads are allowed, every return to this screen requests a fresh ad.
        if (MainActivity.shouldShowAds(getApplicationContext())){loadAd();}
        resetFlag=0;

        try {
            // Restores the size radio from its saved child index, which defaults to 0. If no child
            // exists at that index, getChildAt returns null, the call throws, and the empty catch
            // leaves the group as it was.
            iconRadioGroup.check(iconRadioGroup.getChildAt(prefs.getInt("radioNotiIconIndex", 0)).getId());
        } catch (Exception e) {

        }
        // Grayed is the default when the key is missing. Both radios are set explicitly so that
        // exactly one of them is checked.
        if(prefs.getBoolean("notiIconsGrayed",true)){
            grayedIconRadio.setChecked(true);
            coloredIconRadio.setChecked(false);
        }else{
            grayedIconRadio.setChecked(false);
            coloredIconRadio.setChecked(true);
        }


        // Each of these boxes is set only when its key reads true. The default is true for
        // details, edge lighting, border and auto-hide, and false for persistent notifications,
        // badges and auto-show.
        if(prefs.getBoolean("showNotiDetails",true)) {
            showDetailsCheck.setChecked(true);
        }
        if(prefs.getBoolean("showPersistNoti",false)) {
            persistNotiCheck.setChecked(true);
        }
        if(prefs.getBoolean("showBadges",false)) {
            showBadgesCheck.setChecked(true);
        }

        // While the service runs, a switch that is already on (for example, left on after the
        // access dialog) has its true state written now. When the service is not running, the
        // switch is forced off but the stored key is left unchanged.
        if(AODNotifyListener1.serviceRunning){
            if(notificationsToggle.isChecked()){
                prefs.edit().putBoolean("toggleNotifications", true).commit();
            }

        }else{
            notificationsToggle.setChecked(false);
        }

        // Turns the switch on from the stored key, but only while the service is running.
        if(prefs.getBoolean("toggleNotifications",false) && AODNotifyListener1.serviceRunning){
            notificationsToggle.setChecked(true);
        }

        if(prefs.getBoolean("edge_lighting_enabled",true)){
            edgeLightCheck.setChecked(true);
        }
        if(prefs.getBoolean("auto_show_noti", false)) {
            autoShowDetailsCheck.setChecked(true);
        }
        if(prefs.getBoolean("show_noti_border",true)) {
            showBorderCheck.setChecked(true);
        }
        if(prefs.getBoolean("auto_hide_noti_details",true)) {
            autoHideDetailsCheck.setChecked(true);
        }



    }

    /**
     * This handler and the next two copy their checkbox field's current state into a preference
     * key with commit(); onResume reads the same keys back.
     */
    public void showBadges(View view) {
        if(showBadgesCheck.isChecked()){
            prefs.edit().putBoolean("showBadges", true).commit();
        }else{
            prefs.edit().putBoolean("showBadges", false).commit();}
    }

    public void showNotificationDetails(View view) {
        if(showDetailsCheck.isChecked()){
            prefs.edit().putBoolean("showNotiDetails", true).commit();


        }else{
            prefs.edit().putBoolean("showNotiDetails", false).commit();}
    }
    public void showPersistNoti(View view) {
        if(persistNotiCheck.isChecked()){
            prefs.edit().putBoolean("showPersistNoti", true).commit();

        }else{
            prefs.edit().putBoolean("showPersistNoti", false).commit();}
    }

    /**
     * Writes the switch state straight to "toggleNotifications" without checking
     * AODNotifyListener1.serviceRunning, unlike the listener set on notificationsToggle in
     * onCreate.
     */
    public void toggleNotifications(View view) {
        if(notificationsToggle.isChecked()){
            prefs.edit().putBoolean("toggleNotifications", true).commit();

        }else{
            prefs.edit().putBoolean("toggleNotifications", false).commit();}
    }
}
