/*
 * Converts a PaymentMethod into a ResourceBinding. It copies the type, identifier and brand, and
 * turns the optional credit and debit card sections into DeviceIdentity values built from BIN,
 * last four digits, expiry year and expiry month.
 */
package com.alvotia.internal;

import com.alvotia.CardInfo;
import com.alvotia.PaymentMethod;

public final class CardMapper implements Transformer {
    @Override
    public final Object transform(Object obj) {
        PaymentMethod card = (PaymentMethod) obj;
        String type = card.getType();
        String identifier = card.getIdentifier();
        String brand = card.getBrand();
        CardInfo creditCardInfo = card.getCreditCardInfo();
        DeviceIdentity credit = null;
        // A missing card section yields a null entry, so a method with only debit info produces a
        // null credit and a set debit.
        if (creditCardInfo == null) {
            credit = null;
        } else {
            credit = new DeviceIdentity(creditCardInfo.getBin(), creditCardInfo.getLastFourDigits(),
                    creditCardInfo.getExpiryYear(), creditCardInfo.getExpiryMonth());
        }
        CardInfo debitCardInfo = card.getDebitCardInfo();
        DeviceIdentity debit = null;
        if (debitCardInfo != null) {
            debit = new DeviceIdentity(debitCardInfo.getBin(), debitCardInfo.getLastFourDigits(),
                    debitCardInfo.getExpiryYear(), debitCardInfo.getExpiryMonth());
        }
        return new ResourceBinding(type, credit, debit, identifier, brand);
    }
}
