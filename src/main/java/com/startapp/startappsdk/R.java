package com.startapp.startappsdk;

public final class R {
    private R() {}

    public static final class integer {
        public static final int com_startapp_sdk_aar = 2131361813;

        private integer() {}
    }
}
