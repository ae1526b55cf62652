package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Stand-in for QuadFlask colorpicker's ColorPickerClickListener: the dialog button that hands on
 * the selected colour.
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
