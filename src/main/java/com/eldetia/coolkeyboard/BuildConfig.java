package com.eldetia.coolkeyboard;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
