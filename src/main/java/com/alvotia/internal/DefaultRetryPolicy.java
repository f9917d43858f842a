/*
 * Shared ByteTypedBase instance built with the fixed value 5.
 */
package com.alvotia.internal;

public final class DefaultRetryPolicy extends ByteTypedBase {
   public static final DefaultRetryPolicy instance = new DefaultRetryPolicy();

   public DefaultRetryPolicy() {
      super(5);
   }
}
