/*
 * Produces a ConnectivityChecker from a ConnectivityManager and the AppComponentConfig via
 * AppServicesModule.provideConnectivityMonitor. It takes the same two inputs as
 * ConnectivityMonitorProvider but calls a different module method.
 */
package app.di6;

import android.net.ConnectivityManager;

import app.network.ConnectivityChecker;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.renvalio.di.config.AppComponentConfig;

public final class NetworkConnectivityProvider {

    public static ConnectivityChecker provideNetworkConnectivity(final AppServicesModule module, final ConnectivityManager connectivityManager, final AppComponentConfig appComponentConfig) {

        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNull(module.provideConnectivityMonitor(connectivityManager, appComponentConfig));
    }
}
