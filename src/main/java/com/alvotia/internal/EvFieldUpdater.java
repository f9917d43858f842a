package com.alvotia.internal;

public final class EvFieldUpdater implements NamedFieldSetter {
   public final String name;
   public final LongPair3 value;

   public EvFieldUpdater(String fieldName, LongPair3 timeRange) {
      this.name = fieldName;
      this.value = timeRange;
   }

   @Override
   public final void apply(DeviceInfoBundle cl) {
      cl.longPair3 = this.value;
   }

   @Override
   public final String getName() {
      return this.name;
   }
}
