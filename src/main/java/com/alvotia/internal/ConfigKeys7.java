package com.alvotia.internal;

public final class ConfigKeys7 {
  public static final String apiKeyName = (String) StringTable.API_KEY_NAME
      .getValue();

  public static final String endpointName = (String) StringTable.ENDPOINT_NAME
      .getValue();

  public static final String tokenName = (String) StringTable.TOKEN_NAME
      .getValue();
}
