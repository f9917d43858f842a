package com.alvotia.internal;

public interface AppInfoSource {

    String getHash();

    String getToken();

    String getAppName();

    String getVersion();

    String getPackageName();

}
