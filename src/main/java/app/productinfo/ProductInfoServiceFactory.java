package app.productinfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.renvalio.menu.productinfo.network.api.ProductInfoService;

import app.config2.AppConfiguration;
import fi1.x_2;

public final class ProductInfoServiceFactory {
    /**
     * Static and stateless: appComponent and appConfiguration go unchanged to the
     * AdditionalProducts2 singleton, then through Preconditions.e.
     */
    public static ProductInfoService provideProductInfoService(final x_2 appComponent, final AppConfiguration appConfiguration) {
        return Preconditions.checkNotNullFromProvides(AdditionalProducts2.INSTANCE.provideProductInfoService(appComponent, appConfiguration));
    }
}
