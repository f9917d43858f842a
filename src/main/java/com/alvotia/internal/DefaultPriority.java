package com.alvotia.internal;

/**
 * Shared instance with a fixed literal name.
 */
public final class DefaultPriority extends NamedBase {
   public static final DefaultPriority INSTANCE = new DefaultPriority();

   public DefaultPriority() {
      super("alvotia");
   }
}
