package com.AlmeVex.cmecy2;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
