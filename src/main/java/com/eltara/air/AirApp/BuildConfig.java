package com.eltara.air.AirApp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
