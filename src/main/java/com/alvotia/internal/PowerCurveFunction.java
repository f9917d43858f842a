package com.alvotia.internal;

/**
 * Computes 2^(count/10), tripled when enabled: count 20 gives 4, or 12 when enabled.
 */
public final class PowerCurveFunction implements Transformer {
   @Override
   public final Object transform(Object value) {
      ConfigSnapshot feature = (ConfigSnapshot)value;
      double c = Math.pow(2.0D, feature.getCount() / 10.0D);
      return feature.getEnabled() ? c * 3.0D : c;
   }
}
