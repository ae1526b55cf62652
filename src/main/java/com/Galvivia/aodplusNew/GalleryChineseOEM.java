package com.Galvivia.aodplusNew;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Help for phones whose maker stops background apps: how to let the AOD keep running.
 */
public class GalleryChineseOEM extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_chinese_oem);
    }
}
