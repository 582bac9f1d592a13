package org.fenvetra.healthdiy;

//! @file R.java
//! @brief Resource ID references for the string and style resources used in Java code.

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static int app_name   = 2131427357;
        public static int measure    = 2131427433;
        public static int start      = 2131427445;
        public static int stop       = 2131427450;
        public static int settings   = 2131427441;
        public static int voice      = 2131427456;
        public static int activate   = 2131427355;
        public static int safety     = 2131427438;
        public static int history    = 2131427372;
        public static int share      = 2131427442;
        public static int brand      = 2131427359;
        public static int spo2_external = 2131427444;
    }

    public static final class style {
        private style() {}

        public static int Theme_HealthDIY = 2131493134;
    }
}
