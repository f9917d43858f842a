package com.alvotia.internal;

public final class AnotherSetter implements NamedFieldSetter {
  public final String name;

  public final TimingSample source;

  public AnotherSetter(String str, TimingSample runtime) {
    this.name = str;
    this.source = runtime;
  }

  @Override
  public final String getName() {
    return name;
  }

  @Override
  public final void apply(DeviceInfoBundle deviceInfo) {
    deviceInfo.timingSample = source;
  }
}
