package purchase.modules;

import android.content.Context;

import androidx.datastore.core.DataStore;

import app.datastore2.PurchaseData;

/**
 * Provides the {@link PurchaseData} data store for injection.
 */
public final class DataStoreModule {

    /**
     * Static provider that returns the data store from the shared provider instance, passed
     * through dagger.internal.Preconditions.e.
     */
    public static DataStore<PurchaseData> provideDataStore(Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(PurchaseDataStoreProvider.instance.getPurchaseDataStore(context));
    }
}
