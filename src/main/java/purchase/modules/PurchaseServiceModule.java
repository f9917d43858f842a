/*
 * Asks PurchaseServiceProvider.INSTANCE to build the service from the Retrofit instance and
 * AppConfiguration; a null result throws NullPointerException at provision.
 */
package purchase.modules;

import app.config2.AppConfiguration;

import dagger.internal.Preconditions;

import com.privomex.purchase.api.network.api.PurchaseService;

import retrofit2.Retrofit;

/**
 * Useful for dependency injection of {@link PurchaseService} in injectable components.
 */
public final class PurchaseServiceModule {

    public static PurchaseService providePurchaseService(Retrofit component, AppConfiguration configuration) {
        return Preconditions.checkNotNullFromProvides(PurchaseServiceProvider.INSTANCE.createPurchaseService(component, configuration));
    }
}
