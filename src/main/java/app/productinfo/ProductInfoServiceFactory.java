package app.productinfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.renvalio.menu.productinfo.network.api.ProductInfoService;

import app.config2.AppConfiguration;
import retrofit2.Retrofit;

public final class ProductInfoServiceFactory {
    /**
     * Static and stateless: appComponent and appConfiguration go unchanged to the
     * AdditionalProducts2 singleton, then through Preconditions.e.
     */
    public static ProductInfoService provideProductInfoService(final Retrofit appComponent, final AppConfiguration appConfiguration) {
        return Preconditions.checkNotNullFromProvides(AdditionalProducts2.INSTANCE.provideProductInfoService(appComponent, appConfiguration));
    }
}
