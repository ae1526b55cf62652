package com.Galvivia.aodplusNew;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The gallery that every menu opens: pictures of the AOD.
 */
public class ImageGallary extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallary);
    }
}
