/*
 * Obtains the brand preferences for the given Context from the orders data module's companion and
 * exposes them as the SharedPreferences binding, rejecting null.
 */
package app.di.core;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SharedPreferencesProvider {

    public static SharedPreferences provideSharedPreferences(Context context) {
        return Preconditions.checkNotNull(OrdersDataModule.Companion.provideBrandPreferences(context));
    }
}
