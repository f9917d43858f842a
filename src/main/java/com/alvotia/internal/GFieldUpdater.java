package com.alvotia.internal;

public final class GFieldUpdater implements NamedFieldSetter {
   public final String name;
   public final GooglePlayServicesInfo value;

   public GFieldUpdater(String fieldName, GooglePlayServicesInfo plexus) {
      this.name = fieldName;
      this.value = plexus;
   }

   @Override
   public final String getName() {
      return this.name;
   }

   @Override
   public final void apply(DeviceInfoBundle cl) {
      cl.googlePlayServicesInfo = this.value;
   }
}
