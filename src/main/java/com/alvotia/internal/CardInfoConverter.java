/*
 * Converts a CardInfo into a DeviceIdentity holding its bin, last four digits, expiry year and
 * expiry month; a null input returns null.
 */
package com.alvotia.internal;

import com.alvotia.CardInfo;

public final class CardInfoConverter implements Transformer {
    @Override
    public final Object transform(Object source) {
        CardInfo cardInfoData = (CardInfo)source;
        return cardInfoData == null ? null : new DeviceIdentity(cardInfoData.getBin(), cardInfoData.getLastFourDigits(), cardInfoData.getExpiryYear(), cardInfoData.getExpiryMonth());
    }
}
