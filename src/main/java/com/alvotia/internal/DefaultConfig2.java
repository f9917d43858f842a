/*
 * Shared NamedDescriptor whose name and description come from the lazily held StringTable
 * defaults.
 */
package com.alvotia.internal;

public final class DefaultConfig2 extends NamedDescriptor {
   public static final DefaultConfig2 instance = new DefaultConfig2();

   public DefaultConfig2() {
      super((String)StringTable.defaultName.getValue(), (String)StringTable.defaultDescription.getValue());
   }
}
