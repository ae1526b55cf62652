package com.vansuita.pickimage.listeners;

import com.vansuita.pickimage.bean.PickResult;

/** Stand-in for the image picker library's callback: the activity that showed the picker receives the picked picture. */
public interface IPickResult {
    void onPickResult(PickResult result);
}
