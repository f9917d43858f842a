/*
 * Produces a ConnectivityObserver by passing a ConnectivityManager and the AppComponentConfig to
 * AppServicesModule.provideConnectivityChecker. The manager argument is the type that
 * ConnectivityManagerProvider returns.
 */
package app.di6;

import android.net.ConnectivityManager;

import app.connectivity.ConnectivityObserver;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.renvalio.di.config.AppComponentConfig;

public final class ConnectivityMonitorProvider {

    public static ConnectivityObserver provideConnectivityMonitor(final AppServicesModule module, final ConnectivityManager connectivityManager, final AppComponentConfig appComponentConfig) {

        // Rejects a null result with NullPointerException.
        return Preconditions.checkNotNull(module.provideConnectivityChecker(connectivityManager, appComponentConfig));
    }
}
