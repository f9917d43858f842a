package purchase.modules;

import app.config2.AppConfiguration;

import ba1.f_2;

import com.privomex.purchase.api.network.api.PurchaseService;

import retrofit2.Retrofit;

/**
 * Useful for dependency injection of {@link PurchaseService} in injectable components.
 */
public final class PurchaseServiceModule implements ba1.c_2<PurchaseService> {

    /**
     * Static provider that builds the service from the given component and configuration through
     * the shared provider instance.
     */
    public static PurchaseService providePurchaseService(Retrofit component, AppConfiguration configuration) {
        return f_2.e(PurchaseServiceProvider.instance.createPurchaseService(component, configuration));
    }
}
