package com.velneno.account;

public final class R {
  public static final class color {
  }

  public static final class dimen {
  }

  public static final class drawable {
  }

  public static final class plurals {
  }

  public static final class string {
  }
}
