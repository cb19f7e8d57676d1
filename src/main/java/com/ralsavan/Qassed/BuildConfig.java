package com.ralsavan.Qassed;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
