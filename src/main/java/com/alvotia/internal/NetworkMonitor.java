package com.alvotia.internal;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class NetworkMonitor implements Scheduler {
    public final Context context;
    public final ConnectivityManager connectivityManager;
    public final Dispatcher3 scope;
    public final LinkPropertiesMapper linkMapper;
    public SdkInitializer state;
    public boolean registered;
    public final ConnectivityChangeReceiver receiver;
    public final AtomicBoolean registeredFlag;
    public final LinkedHashSet seenInterfaces;
    public NetworkStateCallback networkCallback;

    public NetworkMonitor(Context context, Dispatcher3 scope) {
        this.context = context;
        this.scope = scope;
        this.linkMapper = new LinkPropertiesMapper();
        this.seenInterfaces = new LinkedHashSet<>();
        this.connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
        this.receiver = new ConnectivityChangeReceiver(this.scope, new BooleanCheckHandler(this));
        this.registeredFlag = new AtomicBoolean(false);
        this.state = StartupState.INSTANCE;
    }

    @Override
    public final void stop2() {
        this.state = DefaultInstance.INSTANCE;
    }

    @Override
    public final Dispatcher3 getScope() {
        return this.scope;
    }

    @Override
    public final void start2() {
        this.state = IdleState3.INSTANCE;
        DelayedTaskGuard.runNow(this, () -> register(this));
    }

    @Override
    public final SdkInitializer getState() {
        return this.state;
    }

    @Override
    public final void submit(Command q) {
        DelayedTaskGuard.runNow(this, () -> stopAndRun(this, q));
    }

    public final SessionRecord2 getLinkInfo() {
        SessionRecord2 record = null;
        try {
            if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 21, 0, 2)) {
                ConnectivityManager manager = this.connectivityManager;
                LinkProperties linkProperties = manager.getLinkProperties(manager.getActiveNetwork());
                if (linkProperties != null) {
                    record = this.linkMapper.toSnapshot(linkProperties);
                }
            }
        } catch (Throwable e) {
            // link properties are unavailable; report none
        }
        return record;
    }

    public final Boolean isVpnConnected() {
        Boolean bool = null;
        try {
            if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 23, 0, 2)) {
                Network activeNetwork = this.connectivityManager.getActiveNetwork();
                NetworkCapabilities caps = this.connectivityManager.getNetworkCapabilities(activeNetwork);
                if (caps != null) {
                    bool = caps.hasTransport(4);
                }
                return bool;
            }
            ArrayList<NetworkInterface> list = Collections.list(NetworkInterface.getNetworkInterfaces());
            ArrayList<NetworkInterface> upInterfaces = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                NetworkInterface networkInterface = list.get(i);
                if (networkInterface.isUp()) {
                    upInterfaces.add(networkInterface);
                }
            }
            ArrayList<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(upInterfaces, 10));
            for (int i = 0; i < upInterfaces.size(); i++) {
                names.add(upInterfaces.get(i).getName());
            }
            bool = names.contains("") || names.contains("");
        } catch (Throwable e) {
            // interface lookup failed; result stays unknown
        }
        return bool;
    }

    /** True while the active network is connected (getNetworkType's check without connecting). */
    public final boolean isOnline() {
        NetworkInfo info = this.connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public final KeyValuePair getNetworkType() {
        NetworkInfo info = this.connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnectedOrConnecting()) {
            String type = String.valueOf(info.getType());
            String subtype = info.getType() == 0 ? String.valueOf(info.getSubtype()) : null;
            return new KeyValuePair(type, subtype);
        }
        return null;
    }

    public static final void stopAndRun(NetworkMonitor networkMonitor, Function0 function) {
        networkMonitor.seenInterfaces.clear();
        if (networkMonitor.registeredFlag.get()) {
            if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 24, 0, 2)) {
                networkMonitor.connectivityManager.unregisterNetworkCallback(networkMonitor.networkCallback);
            } else {
                networkMonitor.context.unregisterReceiver(networkMonitor.receiver);
            }
            networkMonitor.registeredFlag.compareAndSet(true, false);
        }
        networkMonitor.state = EmptyState.INSTANCE;
        function.invoke();
    }

    public static final void register(NetworkMonitor networkMonitor) {
        if (networkMonitor.registeredFlag.get()) {
            return;
        }
        if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 24, 0, 2)) {
            NetworkStateCallback callback = networkMonitor.networkCallback = new NetworkStateCallback(networkMonitor);
            try {
                networkMonitor.connectivityManager.registerDefaultNetworkCallback(callback);
            } catch (Throwable e) {
                return;
            }
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            ReceiverCompat.registerReceiverCompat(networkMonitor.context, networkMonitor.receiver, filter, networkMonitor.scope.handler);
        }
        networkMonitor.registeredFlag.compareAndSet(false, true);
    }
}
