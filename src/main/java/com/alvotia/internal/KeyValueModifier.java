package com.alvotia.internal;

public final class KeyValueModifier implements com.alvotia.internal.NamedFieldSetter {
  public final String key;
  public final com.alvotia.internal.DeviceInfoRecord2 value;

  public KeyValueModifier(final String key, final com.alvotia.internal.DeviceInfoRecord2 value) {
    this.key = key;
    this.value = value;
  }

  @Override public final String getName() {
    return key;
  }

  @Override public final void apply(final DeviceInfoBundle deviceInfoBundle) {
    deviceInfoBundle.deviceInfoRecord2 = value;
  }
}
