package com.velneno.navigation;

public final class R {
}
