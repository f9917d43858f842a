package com.alvotia.internal;

import android.net.IpPrefix;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.ProxyInfo;
import android.net.RouteInfo;
import android.net.Uri;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public final class LinkPropertiesMapper implements Transformer {
    @Override
    public final Object transform(Object o) {
        return toSnapshot((LinkProperties) o);
    }

    public final SessionRecord2 toSnapshot(LinkProperties properties) {
        String privateDns = null;
        Boolean activeDns = null;
        Integer mtu = null;
        Inet4Address dhcpServerAddress = null;
        InetAddress nat64Address = null;
        Boolean wakeOnLan = null;

        if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 28, 0, 2)) {
            privateDns = properties.getPrivateDnsServerName();
            activeDns = properties.isPrivateDnsActive();
        }

        if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 29, 0, 2)) {
            mtu = properties.getMtu();
        }

        if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 30, 0, 2)) {
            dhcpServerAddress = properties.getDhcpServerAddress();
            IpPrefix nat64Prefix = properties.getNat64Prefix();

            if (nat64Prefix != null) {
                nat64Address = nat64Prefix.getAddress();
            }

            wakeOnLan = properties.isWakeOnLanSupported();
        }

        String dhcpServerAddressStr = dhcpServerAddress != null ? dhcpServerAddress.getHostAddress() : null;

        ArrayList<String> dnsServerAddresses = new ArrayList<>();
        for (InetAddress address : properties.getDnsServers()) {
                String host = address.getHostAddress();
                if (host != null) {
                    dnsServerAddresses.add(host);
                }
        }

        String domains = properties.getDomains();
        ProxyInfo httpProxy = properties.getHttpProxy();
        Envelope proxyInfo = null;

        if (httpProxy != null) {
            String[] exclusionList = httpProxy.getExclusionList();
            List<String> exclusions = exclusionList != null ? kotlin.collections.ArraysKt.toList(exclusionList) : null;
            String host = httpProxy.getHost();
            Uri pacFileUrl = httpProxy.getPacFileUrl();
            String pacFileHost = pacFileUrl != null ? pacFileUrl.getHost() : null;
            Integer port = httpProxy.getPort();
            proxyInfo = new Envelope(exclusions, host, pacFileHost, port);
        }

        String interfaceName = properties.getInterfaceName();

        ArrayList<String> addressStrings = new ArrayList<>();
        for (LinkAddress linkAddress : properties.getLinkAddresses()) {
            String addr = linkAddress.getAddress().getHostAddress();
            if (addr != null) {
                addressStrings.add(addr);
            }
        }

        String nat64AddressStr = nat64Address != null ? nat64Address.getHostAddress() : null;

        ArrayList<ThreePartKey> routeEntries = new ArrayList<>();
        for (RouteInfo routeInfo : properties.getRoutes()) {
            String destAddr = routeInfo.getDestination().getAddress().getHostAddress();
            InetAddress gateway = routeInfo.getGateway();
            String gatewayAddr = gateway != null ? gateway.getHostAddress() : null;
            String iface = routeInfo.getInterface();
            routeEntries.add(new ThreePartKey(destAddr, gatewayAddr, iface));
        }

        return new SessionRecord2(dhcpServerAddressStr, dnsServerAddresses, domains,
            proxyInfo, interfaceName, addressStrings, mtu, nat64AddressStr, privateDns,
            routeEntries, activeDns, wakeOnLan);
    }
}
