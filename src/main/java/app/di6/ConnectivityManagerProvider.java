/*
 * Hands out the ConnectivityManager that AppServicesModule.provideConnectivityManager obtains from
 * the Application.
 */
package app.di6;

import android.app.Application;
import android.net.ConnectivityManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConnectivityManagerProvider {

    public static ConnectivityManager provideConnectivityManager(final AppServicesModule module, final Application application) {
        // A null from the module throws NullPointerException instead of reaching callers.
        return Preconditions.checkNotNull(module.provideConnectivityManager(application));
    }
}
