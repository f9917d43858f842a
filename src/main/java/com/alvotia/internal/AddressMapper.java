package com.alvotia.internal;

import com.alvotia.EventAddress;

public final class AddressMapper implements Transformer {

    @Override // com.alvotia.internal.Transformer
    public final Object transform(Object obj) {
        return toDetails((EventAddress) obj);
    }

    /**
     * A null address maps to null. The seventh LocationDetails argument is always passed as null
     * here.
     */
    public static LocationDetails toDetails(EventAddress eventAddress) {
        if (eventAddress == null) {
            return null;
        }
        return new LocationDetails(eventAddress.getLatitude(), eventAddress.getLongitude(), eventAddress.getStreet(), eventAddress.getNumber(), eventAddress.getNeighborhood(), eventAddress.getCity(), null, eventAddress.getState(), eventAddress.getPostalCode(), eventAddress.getCountryName(), eventAddress.getCountryCode(), eventAddress.getAddressLine(), eventAddress.getLocale());
    }
}
