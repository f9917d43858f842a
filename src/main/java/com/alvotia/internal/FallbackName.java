package com.alvotia.internal;

/**
 * Shared instance whose name comes from a StringTable entry.
 */
public final class FallbackName extends NamedItem {
   public static final FallbackName INSTANCE = new FallbackName();

   public FallbackName() {
      super((String)StringTable.FALLBACK_NAME.getValue());
   }
}
