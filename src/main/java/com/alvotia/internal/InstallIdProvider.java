package com.alvotia.internal;

import java.util.UUID;

public abstract class InstallIdProvider {
  public static final String ID_KEY = (String) StringTable.ID_KEY_NAME
      .getValue();

  public static String getOrCreateId() {
    PrefsStore store = ServiceLocator.deviceClient;
    String existing = store.getValue(ID_KEY);
    if (existing == null) {
      String generated = UUID.randomUUID().toString();
      store.putValue(ID_KEY, generated);
      return generated;
    }
    return existing;
  }
}
