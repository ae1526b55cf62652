package com.vansuita.pickimage.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.listeners.IPickResult;

/**
 * Stand-in for the image picker library's dialog: asks camera or gallery, starts the system
 * camera / picker intent and hands the picture (bitmap and a path to a copy in the app's files)
 * to the activity, which implements IPickResult.
 */
public class PickImageDialog extends Fragment {
    static final int CAMERA = 1, GALLERY = 2;

    /**
     * The setup is ignored, unlike the library, which takes its title, sources and other options
     * from PickSetup; here the same camera/gallery list is always shown.
     */
    public static PickImageDialog build(PickSetup setup) {
        return new PickImageDialog();
    }

    /** The system gallery request; PhotoCaptureActivity starts it itself. */
    public static Intent galleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
    }

    public void show(FragmentActivity activity) {
        activity.getSupportFragmentManager().beginTransaction().add(this, "picker").commitNow();
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{"Camera", "Gallery"}, (d, which) -> {
                    if (which == 0) {
                        // No output file is given, so the camera app returns only a small
                        // thumbnail in the data extra and that thumbnail is what gets saved; the
                        // library asks for a full-size photo instead.
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
                    } else {
                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY);
                    }
                })
                .setOnCancelListener(d -> remove())
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        remove();
        if (resultCode != Activity.RESULT_OK || data == null || !(activity instanceof IPickResult)) {
            return;
        }
        PickResult result;
        try {
            File file = new File(activity.getFilesDir(), "picked_" + System.currentTimeMillis() + ".png");
            if (requestCode == CAMERA) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                try (OutputStream out = new FileOutputStream(file)) {
                    photo.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } else {
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap == null) {
                throw new IllegalArgumentException("The picked file is no picture");
            }
            result = new PickResult(bitmap, file.getPath(), null);
        } catch (Exception e) {
            result = new PickResult(null, null, e);
        }
        ((IPickResult) activity).onPickResult(result);
    }

    private void remove() {
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
