package com.alvotia.internal;

public final class ProviderSetter implements NamedFieldSetter {
  public final String name;

  public final ErrorInfo provider;

  public ProviderSetter(String str, ErrorInfo usageEvents) {
    this.name = str;
    this.provider = usageEvents;
  }

  @Override
  public final String getName() {
    return name;
  }

  @Override
  public final void apply(DeviceInfoBundle deviceInfo) {
    deviceInfo.errorInfo = provider;
  }
}
