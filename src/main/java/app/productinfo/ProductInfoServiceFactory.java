package app.productinfo;

import ba1.c_2;
import ba1.f_2;

import com.renvalio.menu.productinfo.network.api.ProductInfoService;

import app.config2.AppConfiguration;
import retrofit2.Retrofit;

public final class ProductInfoServiceFactory implements c_2<ProductInfoService> {
    /**
     * Static and stateless: appComponent and appConfiguration go unchanged to the
     * AdditionalProducts2 singleton, then through f_2.e.
     */
    public static ProductInfoService provideProductInfoService(final Retrofit appComponent, final AppConfiguration appConfiguration) {
        return f_2.e(AdditionalProducts2.INSTANCE.provideProductInfoService(appComponent, appConfiguration));
    }
}
