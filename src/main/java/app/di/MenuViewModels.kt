package app.di

import androidx.lifecycle.ViewModel
import app.energylabel.EnergyLabelTracker
import app.network.CountryFlags
import app.network3.ApiServiceFactory
import app.plus.service.ServiceTypeResolver
import app.restaurant.repository.HygieneRepository
import app.restaurant.repository.RestaurantInfoRepository
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.renvalio.menu.ui.depositinfo.DepositInfoByCountry
import com.renvalio.menu.ui.depositinfo.DepositInfoViewModel
import com.renvalio.menu.ui.depositinfo.GetDepositInfo
import com.renvalio.menu.ui.pdpdescription.ProductDetailsDescriptionViewModel
import com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelDetailsViewModel
import menu.MenuIntentParams
import com.renvalio.restaurantinfo.viewmodel.RestaurantInfoViewModel
import dalreza.HygieneResultFetcher
import dalreza.RestaurantInfoFetcher
import restaurantinfo.HygieneResultMapper
import restaurantinfo.OpeningTimesMapper
import restaurantinfo.RestaurantInfoMapper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import talririo.TalriRioAvailability
import java.time.Clock

/**
 * Creates the menu's view models (restaurant info, deposit info, product description) for the
 * view model part of [ViewModelComponent], from the app's bindings and their real dependencies.
 */
internal object MenuViewModels {

    /** The deposit info sheet of a product: the market's deposit texts and link. */
    fun depositInfoViewModel(bindings: AppBindings): ViewModel =
        DepositInfoViewModel(GetDepositInfo(DepositInfoByCountry(bindings.countryCode())))

    /** The product description screen; the item selector hands it the description to show. */
    fun productDetailsDescriptionViewModel(): ViewModel = ProductDetailsDescriptionViewModel()

    /** the energy label's log (the item selector's and the label sheet's). */
    fun energyLabelTracker(bindings: AppBindings): EnergyLabelTracker = EnergyLabelTracker(bindings.kirk, MenuIntentParams())

    /** the large energy label sheet; the item selector hands it the label to show. */
    fun productDetailsEnergyLabelDetailsViewModel(bindings: AppBindings): ViewModel =
        ProductDetailsEnergyLabelDetailsViewModel(energyLabelTracker(bindings))

    /**
     * Restaurant info: the restaurant's info document from the menu CDN (its full URL is built per
     * restaurant) and its hygiene rating from the hygiene ratings service. Both models are
     * Gson-annotated.
     */
    fun restaurantInfoViewModel(bindings: AppBindings): ViewModel {
        val appConfiguration = bindings.appConfiguration()
        val countryCode = bindings.countryCode()
        val restaurantInfoService = ApiServiceFactory.createRestaurantInfoService(
            gsonRetrofit(bindings, appConfiguration.networkUrls.manifestBaseUrl())
        )
        val hygieneService =
            ApiServiceFactory.createHygieneService(appConfiguration, bindings.okHttpClient, GsonConverterFactory.create())
        return RestaurantInfoViewModel(
            RestaurantInfoFetcher(
                RestaurantInfoRepository(restaurantInfoService, bindings.dispatchers, appConfiguration, countryCode, bindings.crashLogger),
            ),
            HygieneResultFetcher(HygieneRepository(bindings.dispatchers, bindings.crashLogger, countryCode, hygieneService)),
            RestaurantInfoMapper(OpeningTimesMapper(ServiceTypeResolver(), Clock.systemDefaultZone())),
            HygieneResultMapper(CountryFlags(countryCode), TalriRioAvailability(countryCode)),
        )
    }

    private fun gsonRetrofit(bindings: AppBindings, baseUrl: String): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(bindings.okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
}
