package com.solratia.common_compose;

public final class R {

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class drawable {
    }

    public static final class font {
    }

    public static final class raw {
    }

    public static final class string {
    }
}
