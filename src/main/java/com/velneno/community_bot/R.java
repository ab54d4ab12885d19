package com.velneno.community_bot;

public final class R {}
