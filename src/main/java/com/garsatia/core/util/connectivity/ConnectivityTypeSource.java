package com.garsatia.core.util.connectivity;

import kotlin.coroutines.Continuation;

import enums.a_2;
import enums.b_2;

public interface ConnectivityTypeSource {
    Object getConnectionTypes(Continuation continuation);

    public enum ConnectionType {
        BLUETOOTH("bluetooth"),
        CELLULAR("cellular"),
        ETHERNET("ethernet"),
        LOWPAN("lowpan"),
        USB("usb"),
        VPN("vpn"),
        WIFI("wifi"),
        /**
         * Unlike the other values, "wifiAware" is camelCase. Compare against getValue(), not
         * name().
         */
        WIFI_AWARE("wifiAware");

        private static final a_2<ConnectionType> $ENTRIES = b_2.a(values());
        private final String value;

        ConnectionType(String value) {
            this.value = value;
        }

        public static a_2<ConnectionType> getEntries() {
            return $ENTRIES;
        }

        /**
         * This returns the string given in the constructor, for example "wifiAware", not the
         * constant name.
         */
        public final String getValue() {
            return this.value;
        }
    }
}
