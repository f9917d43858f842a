package purchase.modules;

import app.config2.AppConfiguration;

import dagger.internal.Preconditions;

import com.privomex.purchase.api.network.api.PurchaseService;

import fi1.x_2;

/**
 * Useful for dependency injection of {@link PurchaseService} in injectable components.
 */
public final class PurchaseServiceModule {

    /**
     * Static provider that builds the service from the given component and configuration through
     * the shared provider instance.
     */
    public static PurchaseService providePurchaseService(x_2 component, AppConfiguration configuration) {
        return Preconditions.checkNotNullFromProvides(PurchaseServiceProvider.instance.createPurchaseService(component, configuration));
    }
}
