package com.alvotia.internal;

import android.net.DhcpInfo;

public final class DhcpInfoConverter implements Transformer<DhcpInfo, IntegerRecord> {
    @Override
    public IntegerRecord transform(DhcpInfo input) {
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
