/*
 * Dispatches on the starting intent's action. Most actions open a url or store page in another app
 * through ACTION_VIEW, while OPEN_ACTIVITY either shows a dialog with the remaining ad-free points
 * or, when ads are off, returns to MainActivity. The window flags let the activity appear over the
 * lock screen and turn the screen on. Actions are compared with Objects.equals, so an intent with
 * no action matches no branch.
 */
package com.Galvivia.aodplusNew;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.Objects;

public class OpenURL extends androidx.appcompat.app.AppCompatActivity {
    DatabaseHelper pointsManager;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_url);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED| WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON  | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        prefs = getSharedPreferences("my_pref",MODE_PRIVATE);
        pointsManager = new DatabaseHelper(this);

        // The view is started only when a url extra is present; without one, nothing is launched.
        if (Objects.equals(getIntent().getAction(), "OPEN_URL")) {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (getIntent().getStringExtra("url") != null) {
                intent.setData(Uri.parse(getIntent().getStringExtra("url")));
                startActivity(intent);
            }
        }

        if (Objects.equals(getIntent().getAction(), "UPDATE")){
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only the "play" and "sam" flavors have a store page here; any other flavor starts
            // nothing.
            if(MainActivity.flavor.equals("play")){
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.aodplusNew"));
                startActivity(intent);
            }else if(MainActivity.flavor.equals("sam")){
                intent.setData(Uri.parse("http://apps.samsung.com/appquery/appDetail.as?appId=com.example.aodplusNew"));
                startActivity(intent);
            }
        }


        if (Objects.equals(getIntent().getAction(), "OPEN_ACTIVITY")) {
            if (MainActivity.shouldShowAds(getApplicationContext())) {

                ProgressDialog progress = new ProgressDialog(this, R.style.TransparentProgressDialog);
                progress.setCancelable(false);
                progress.show();

                AlertDialog.Builder alertDialogue = new AlertDialog.Builder(this, R.style.Widget_MaterialComponents_CardView);



                long currentTime = System.currentTimeMillis();
                // The decrypted stored id is treated as a millisecond timestamp; parseLong throws
                // if it is not a number.
                String decryptKey = AODActivity.decryptPref(pointsManager.getEncryptedId());
                long registerKey = Long.parseLong(decryptKey);
                // Remaining days as a float: an id 172800000 ms ahead of now gives 172800000 /
                // 86400000 = 2.0 points.
                float pointsFloat = registerKey-currentTime;
                pointsFloat=pointsFloat/86400000;
                String points = String.valueOf(pointsFloat);
                // A timestamp already in the past shows 0 instead of a negative number of days.
                if(registerKey<currentTime){
                    points="0";
                }

                alertDialogue.setTitle("Remove ads for free"+"\n\n");
                // The message ends with the stored purchase status text, which is empty if none
                // was saved, and the points figure.
                alertDialogue.setMessage("\nRemove ads for 1 or more days for free\n\nGet rid from ads for 1 day by watching rewarded ads.\nYou must be finish watching video or complete survey\nYou will get 1 points upon one successful ad watching\nYou can collect as much points as you wish.\nFor each 1 points you will get adfree for 1 day"+"\n\n\n\n"+prefs.getString("in_app_purchase_status","")+"\n\nPoints left:"+points);
                alertDialogue.setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                alertDialogue.setNegativeButton(R.string.main_act_dialog_bt_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialogue.setCancelable(true);
                progress.dismiss();
                alertDialogue.show();
            } else {
                // finish() only marks this activity to close; the startActivity that follows still
                // runs and opens MainActivity.
                finish();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        }
        // These last four branches start the view unconditionally and leave this activity open
        // behind it.
        if (Objects.equals(getIntent().getAction(), "OPEN_PLAY_ADFREE")){
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.aodplusAdfree"));
            startActivity(intent);
        }
        if (Objects.equals(getIntent().getAction(), "OPEN_SAM_ADFREE")){
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Unlike the other store links, this one can be overridden by the
            // notification_open_url preference and falls back to the fixed store address.
            intent.setData(Uri.parse(prefs.getString("notification_open_url","http://apps.samsung.com/appquery/appDetail.as?appId=com.example.aodplusAdfree")));
            startActivity(intent);
        }
        if (Objects.equals(getIntent().getAction(), "OPEN_PLAY_AOD")){
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.aodplusNew"));
            startActivity(intent);
        }
        if (Objects.equals(getIntent().getAction(), "OPEN_SAM_AOD")){
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("http://apps.samsung.com/appquery/appDetail.as?appId=com.example.aodplusNew"));
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
