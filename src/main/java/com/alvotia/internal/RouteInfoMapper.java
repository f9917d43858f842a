package com.alvotia.internal;

import android.net.RouteInfo;

import java.net.InetAddress;

public final class RouteInfoMapper implements Transformer {
    @Override
    public final Object transform(Object rawValue) {
        ThreePartKey mapped;
        RouteInfo routeInfo = (RouteInfo) rawValue;
        String destination = routeInfo.getDestination().getAddress().getHostAddress();
        InetAddress gateway = routeInfo.getGateway();
        mapped = new ThreePartKey(
                destination,
                gateway != null ? gateway.getHostAddress() : null,
                routeInfo.getInterface()
        );
        return mapped;
    }
}
