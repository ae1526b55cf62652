package com.flask.colorpicker;

/**
 * Stand-in for QuadFlask colorpicker's OnColorSelectedListener: told of each colour touched.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
