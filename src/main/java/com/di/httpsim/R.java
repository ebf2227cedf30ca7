package com.di.httpsim;

public final class R {
    /**
     * Prevent the class from ever being instantiated.
     */
    private R() {
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        /**
         * Prevent the class from ever being instantiated.
         */
        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886571;
        /**
         * Prevent the class from ever being instantiated.
         */
        private string() {
        }
    }

}
