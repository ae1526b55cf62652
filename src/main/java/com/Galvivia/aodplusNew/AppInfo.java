/*
 * Plain holder of an installed app's icon, label and package name for list rows.
 */
package com.Galvivia.aodplusNew;

import android.graphics.drawable.Drawable;

public class AppInfo {

    Drawable icon;
    String label;
    String packageName;
}
