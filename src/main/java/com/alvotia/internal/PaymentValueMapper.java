/*
 * Maps a PaymentValue to a MetricSample by copying its amount, currency, installments and discount
 * amount, in that order. A null input maps to null.
 */
package com.alvotia.internal;

import com.alvotia.PaymentValue;

public final class PaymentValueMapper implements Transformer {
    @Override
    public final Object transform(Object object) {
        // Any non-PaymentValue input fails this cast with ClassCastException.
        PaymentValue paymentValue = (PaymentValue) object;
        if (paymentValue == null) {
            return null;
        }
        return new MetricSample(paymentValue.getAmount(), paymentValue.getCurrency(), paymentValue.getInstallments(), paymentValue.getDiscountAmount());
    }
}
