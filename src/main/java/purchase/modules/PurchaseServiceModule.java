package purchase.modules;

import app.config2.AppConfiguration;

import ba1.f_2;

import com.privomex.purchase.api.network.api.PurchaseService;

import fi1.x_2;

/**
 * Useful for dependency injection of {@link PurchaseService} in injectable components.
 */
public final class PurchaseServiceModule implements ba1.c_2<PurchaseService> {

    /**
     * Static provider that builds the service from the given component and configuration through
     * the shared provider instance.
     */
    public static PurchaseService providePurchaseService(x_2 component, AppConfiguration configuration) {
        return f_2.e(PurchaseServiceProvider.instance.createPurchaseService(component, configuration));
    }
}
