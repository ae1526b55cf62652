package com.vansuita.pickimage.bundle;

/** Stand-in for the image picker library's setup: a request for one picture from the camera or the gallery. */
public class PickSetup {
}
