/*
 * Transformer that copies a PaymentCoupon's type, value, max discount, id and name into a new
 * LocationFix object.
 */
package com.alvotia.internal;

import com.alvotia.PaymentCoupon;

public final class CouponMapper implements Transformer
{
        @Override
        public final Object transform(final Object o) {
            final PaymentCoupon paymentCoupon = (PaymentCoupon)o;
            Object o2;
            // A null coupon maps to null instead of throwing, so absent coupons pass through
            // unchanged.
            if (paymentCoupon == null) {
                o2 = null;
            }
            else {
                o2 = new LocationFix(paymentCoupon.getType(), paymentCoupon.getValue(), paymentCoupon.getMaxDiscount(), paymentCoupon.getId(), paymentCoupon.getName());
            }
            return o2;
        }
}
