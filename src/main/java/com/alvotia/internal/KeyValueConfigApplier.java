package com.alvotia.internal;

public final class KeyValueConfigApplier implements com.alvotia.internal.NamedFieldSetter {
  public final String key;
  public final com.alvotia.internal.ConfigValue value;

  public KeyValueConfigApplier(final String key, final com.alvotia.internal.ConfigValue value) {
    this.key = key;
    this.value = value;
  }

  @Override public final String getName() {
    return key;
  }

  @Override public final void apply(final DeviceInfoBundle deviceInfoBundle) {
    deviceInfoBundle.configValue = value;
  }
}
