package com.velneno.common;

public final class BuildConfig {
}
