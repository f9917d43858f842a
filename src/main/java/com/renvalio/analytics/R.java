package com.renvalio.analytics;

public final class R {
    private R() {
    }

    public static final class raw {
        private raw() {}

        public static int snowplow_ap_debug_default_config = 2131951653;

        public static int snowplow_ap_production_default_config = 2131951654;

        public static int snowplow_ap_staging_default_config = 2131951655;

        public static int snowplow_eu_debug_default_config = 2131951656;

        public static int snowplow_eu_production_default_config = 2131951657;

        public static int snowplow_eu_staging_default_config = 2131951658;

        public static int snowplow_uk_debug_default_config = 2131951659;

        public static int snowplow_uk_production_default_config = 2131951660;

        public static int snowplow_uk_staging_default_config = 2131951661;

    }
}
