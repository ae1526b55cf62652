package listener;

import result.PictureResult;

/** Stand-in for the image picker library's callback: the activity that showed the picker receives the picked picture. */
public interface PictureListener {
    void onPictureSelected(PictureResult result);
}
