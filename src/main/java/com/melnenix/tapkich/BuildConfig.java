package com.melnenix.tapkich;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
