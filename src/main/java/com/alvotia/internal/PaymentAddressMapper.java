package com.alvotia.internal;

import com.alvotia.PaymentAddress;

/**
 * Turns a PaymentAddress into a KeyedEntry of its type and mapped address.
 */
public final class PaymentAddressMapper implements Transformer {

    public PaymentAddressMapper(final AddressMapper mapper) {
    }

    @Override
    public final Object transform(final Object o) {
        // Any input other than a PaymentAddress fails this cast.
        final PaymentAddress paymentAddress = (PaymentAddress)o;
        return new KeyedEntry(paymentAddress.getType(), AddressMapper.toDetails(paymentAddress.getAddress()));
    }
}
