package com.velneno.media;

public final class R {
}
