package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ads SDK's InitializationStatus: what the initialisation found.
 */
public final class InitializationStatus {
}
