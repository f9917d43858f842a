package com.alvotia.internal;

import android.net.ConnectivityManager;
import android.net.Network;

import java.util.Iterator;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkMonitor state;

    public NetworkStateCallback(NetworkMonitor state) {
        super();

        this.state = state;
    }

    @Override
    public final void onAvailable(Network network) {
        NetworkMonitor state = this.state;
        DelayedTaskGuard
            .runNow(state, () -> onNetworkAvailableAction(state, network));
    }

    @Override
    public final void onLost(Network network) {
        NetworkMonitor state = this.state;
        DelayedTaskGuard
                .runNow(state, () -> onNetworkLostAction(state, network));
    }

    @Override
    public final void onUnavailable() {
        NetworkMonitor state = this.state;
        DelayedTaskGuard
            .runNow(state, () ->
                onUnavailableAction(state));
    }

    public static final void onNetworkAvailableAction(
            NetworkMonitor state, Network network) {

        state.registered = true;
        Iterator iterator = state.seenInterfaces.iterator();
        if (iterator.hasNext()) {
            // Stored elements never have the listener type, so any entry fails the cast
            iterator.next().getClass();
            throw new ClassCastException();
        }
    }

    public static final void onNetworkLostAction(
            NetworkMonitor state, Network network) {

        state.registered = false;
        Iterator iterator = state.seenInterfaces.iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }
    }

    public static final void onUnavailableAction(
            NetworkMonitor  state) {

        state.registered = false;
        Iterator iterator = state.seenInterfaces.iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }
    }

}
