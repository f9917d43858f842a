package purchase.modules;

import android.content.Context;

import androidx.datastore.core.h_2;

import app.datastore2.PurchaseData;

/**
 * Provides the {@link PurchaseData} data store for injection.
 */
public final class DataStoreModule {

    /**
     * Static provider that returns the data store from the shared provider instance, passed
     * through dagger.internal.Preconditions.e.
     */
    public static h_2<PurchaseData> provideDataStore(Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(PurchaseDataStoreProvider.instance.getPurchaseDataStore(context));
    }
}
