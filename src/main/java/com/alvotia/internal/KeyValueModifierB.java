package com.alvotia.internal;

public final class KeyValueModifierB implements com.alvotia.internal.NamedFieldSetter {
  public final String key;
  public final InstallerDetails value;

  public KeyValueModifierB(final String key, final InstallerDetails value) {
    this.key = key;
    this.value = value;
  }

  @Override public final String getName() {
    return key;
  }

  @Override public final void apply(final DeviceInfoBundle deviceInfoBundle) {
    deviceInfoBundle.installerDetails = value;
  }
}
