package com.normeto.makkah;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
