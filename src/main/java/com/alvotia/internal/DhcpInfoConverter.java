/*
 * Transformer that casts its input to DhcpInfo, so any other type throws ClassCastException. It
 * then copies six int fields into an IntegerRecord: IP address, gateway, netmask, both DNS servers
 * and server address.
 */
package com.alvotia.internal;

import android.net.DhcpInfo;

public final class DhcpInfoConverter implements Transformer {
    @Override
    public Object transform(Object o) {
        DhcpInfo input = (DhcpInfo) o;
        return new IntegerRecord(
                input.ipAddress,
                input.gateway,
                input.netmask,
                input.dns1,
                input.dns2,
                input.serverAddress
        );
    }
}
