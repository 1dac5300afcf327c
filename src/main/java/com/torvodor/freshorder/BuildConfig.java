package com.torvodor.freshorder;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
