package com.alvotia.internal;

public final class LabeledSetter implements NamedFieldSetter {
   public final String name;
   public final StringPair5 value;

   public LabeledSetter(String name, StringPair5 value) {
      this.name = name;
      this.value = value;
   }

   /**
    * Writes only the pair; the name is not copied into the builder.
    */
   @Override
   public final void apply(DeviceInfoBundle builder) {
      builder.stringPair5 = this.value;
   }

   @Override
   public final String getName() {
      return this.name;
   }
}
