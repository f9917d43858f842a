/*
 * Declares a suspending lookup of connection types, and the enum of those types. Each type carries
 * a string value, for example WIFI_AWARE carries "wifiAware".
 */
package com.garsatia.core.util.connectivity;

import kotlin.coroutines.Continuation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface ConnectivityTypeSource {
    /**
     * Called from Java, the Kotlin suspend function returns either the list or a suspension
     * marker.
     */
    Object getConnectionTypes(Continuation<? super java.util.List<ConnectionType>> continuation);

    public enum ConnectionType {
        BLUETOOTH("bluetooth"),
        CELLULAR("cellular"),
        ETHERNET("ethernet"),
        LOWPAN("lowpan"),
        USB("usb"),
        VPN("vpn"),
        WIFI("wifi"),
        WIFI_AWARE("wifiAware");

        /**
         * Built once from values(), so it keeps declaration order. getEntries returns this same
         * list on every call.
         */
        private static final EnumEntries<ConnectionType> $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final String value;

        ConnectionType(String value) {
            this.value = value;
        }

        public static EnumEntries<ConnectionType> getEntries() {
            return $ENTRIES;
        }

        public final String getValue() {
            return this.value;
        }
    }
}
