package com.telvinor.android;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.yourdelivery.pyszne";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "pyszne";
    public static final int VERSION_CODE = 1610000515;
    public static final String VERSION_NAME = "10.43.0";
    public static final String COUNTRY_CODE = "PL";
    public static final String BRAZE_DEV_KEY = "YOUR_BRAZE_DEV_KEY";
    public static final String BRAZE_PROD_KEY = "YOUR_BRAZE_PROD_KEY";
    public static final String LEANPLUM_APP_ID = "YOUR_LEANPLUM_APP_ID";
    public static final String LEANPLUM_DEV_KEY = "YOUR_LEANPLUM_DEV_KEY";
    public static final String LEANPLUM_PROD_KEY = "YOUR_LEANPLUM_PROD_KEY";
    public static final String OPTIMIZELY_KEY = "YOUR_OPTIMIZELY_KEY";
    public static final String GOOGLE_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID";
}
