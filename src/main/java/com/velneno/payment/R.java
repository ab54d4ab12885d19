package com.velneno.payment;

public final class R {
  public static final class id {
  }

  public static final class layout {
  }
}
