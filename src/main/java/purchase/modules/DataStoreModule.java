package purchase.modules;

import android.content.Context;

import androidx.datastore.core.DataStore;

import androidx.datastore.preferences.core.Preferences;

/**
 * Provides the {@link Preferences} data store for injection.
 */
public final class DataStoreModule {

    /**
     * Static provider that returns the data store from the shared provider instance, passed
     * through dagger.internal.Preconditions.e.
     */
    public static DataStore<Preferences> provideDataStore(Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(PurchaseDataStoreProvider.INSTANCE.getPurchaseDataStore(context));
    }
}
