package purchase.modules;

import android.content.Context;

import androidx.datastore.core.DataStore;

import app.datastore2.PurchaseData;

/**
 * Provides the {@link PurchaseData} data store for injection.
 */
public final class DataStoreModule implements ba1.c_2<DataStore<PurchaseData>> {

    /**
     * Static provider that returns the data store from the shared provider instance, passed
     * through ba1.f_2.e.
     */
    public static DataStore<PurchaseData> provideDataStore(Context context) {
        return ba1.f_2.e(PurchaseDataStoreProvider.instance.getPurchaseDataStore(context));
    }
}
