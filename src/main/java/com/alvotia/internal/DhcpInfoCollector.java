/*
 * Reads the Wi-Fi DHCP lease addresses as an asynchronous request. execute posts the work to the
 * dispatcher's handler. There, collectDhcpInfo reads DhcpInfo through the settings' WifiManager
 * and packs its six int fields into an IntegerRecord. It pairs that record with the lazily built
 * source name in a TagApplier. The callback receives that TagApplier, or a Result failure, boxed
 * by ResultJava.
 */
package com.alvotia.internal;

import android.net.DhcpInfo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function1;

public final class DhcpInfoCollector implements AsyncRequest {
    public final DeviceSettings wifiManager;

    public final Dispatcher3 dispatcher;

    public final Lazy sourceName;

    public DhcpInfoCollector(DeviceSettings wifiManager, Dispatcher3 dispatcher) {
        this.wifiManager = wifiManager;
        this.dispatcher = dispatcher;
        // Built on first use by getIdentifier or collectDhcpInfo and reused afterwards.
        this.sourceName = LazyKt.lazy(LazyStringSupplier3Kt.getLazyStringSupplier3());
    }

    @Override
    public final String getIdentifier() {
        return (String) this.sourceName.getValue();
    }

    @Override
    public final boolean isSupported() {
        // Always false, whatever the device.
        return false;
    }

    @Override
    public final void execute(RequestParams params, RequestContinuation callback) {
        this.dispatcher.postOnHandler(() -> collectDhcpInfo(callback, this));
    }

    public static final void collectDhcpInfo(Function1 callback, DhcpInfoCollector collector) {
        Object failure;
        try {
            Result.Companion companion = Result.Companion;
            String name = (String) collector.sourceName.getValue();
            DeviceSettings settings = collector.wifiManager;
            IntegerRecord addresses = null;
            // Missing DHCP data is reported as null rather than as a failure.
            try {
                // A null DhcpInfo makes the field reads throw, which the empty catch absorbs,
                // leaving addresses null.
                DhcpInfo dhcpInfo = settings.wifiManager.getDhcpInfo();
                addresses = new IntegerRecord(dhcpInfo.ipAddress, dhcpInfo.gateway, dhcpInfo.netmask, dhcpInfo.dns1, dhcpInfo.dns2, dhcpInfo.serverAddress);
            } catch (Throwable ignored) {
            }
            TagApplier applier = new TagApplier(name, addresses);
            failure = applier;
        } catch (Throwable th) {
            // Reached only if the name lazy or the TagApplier constructor throws.
            Result.Companion companion2 = Result.Companion;
            failure = ResultKt.createFailure(th);
        }
        callback.invoke(ResultJava.box(failure));
    }
}
