/*
 * Reads and writes the chosen wallpaper's file path under "wallpaper_pic_path" in the "my_pref"
 * preferences, fetching the preferences afresh on every call.
 */
package com.Galvivia.aodplusNew;

import android.content.Context;
import android.content.SharedPreferences;

public class WallpaperPrefs {

    private Context context;

    public WallpaperPrefs(Context context) {
        this.context = context;
    }

    protected String getWallpaperPath() {
        SharedPreferences prefs = this.context.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        // Gives null when no path has been stored.
        return prefs.getString("wallpaper_pic_path", null);
    }

    protected void setWallpaperPath(String path) {
        SharedPreferences prefs = this.context.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("wallpaper_pic_path", path);
        // commit stores the path before returning; passing null removes the key.
        editor.commit();
    }

}
