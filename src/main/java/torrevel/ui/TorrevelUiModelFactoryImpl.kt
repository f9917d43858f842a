/*
 * Decides whether the SDK view may appear and, if so, builds its model on the default dispatcher.
 * Three gates run in order: the traffic source must resolve as available, all cookies must be
 * accepted, and the feature must report enabled. Failing any gate returns null. Only after all
 * three pass is the auth state read for email and first name. These are combined with the caller's
 * postcode and order fields, the injected wrapper and the build's debug flag.
 */
package torrevel.ui

import com.renvalio.di.config.JetBuildConfig
import com.torrevel.sdk.data.api.models.ConsumerData
import com.torrevel.sdk.data.api.models.OrderData

import app.auth6.SessionProvider
import app.cookies.usecase.GetCookiesPreferenceUseCase
import app.coroutine.DispatcherSet
import app.locale.traffic.TorrevelFeature
import app.locale.traffic.TrafficSourceResolver
import app.locale.traffic.TrafficSourceResolver.TrafficSourceResult

import kotlinx.coroutines.withContext

internal class TorrevelUiModelFactoryImpl(
    private val authStateProvider: SessionProvider,
    private val torrevelConfigurationProvider: TrafficSourceResolver,
    private val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase,
    private val torrevelFeature: TorrevelFeature,
    private val coroutineDispatcher: DispatcherSet,
    private val torrevelUiWrapper: TorrevelUiWrapper,
    private val jetBuildConfig: JetBuildConfig,
) : TorrevelUiModelFactory {
    override suspend operator fun invoke(
        orderId: String?,
        orderTotal: Double?,
        orderCurrency: String?,
        postCode: String?,
    ): TorrevelUiModel? =
        withContext(coroutineDispatcher.defaultDispatcher) {
            // Only the Available result carries the traffic source and medium numbers, and the
            // smart cast after the check below exposes them to the model.
            val torrevelConfig = torrevelConfigurationProvider.resolveTrafficSource()

            if (torrevelConfig !is TrafficSourceResult.Available) {
                return@withContext null
            }

            if (getCookiesPreferenceUseCase.areAllCookiesAccepted().not()) {
                return@withContext null
            }

            if (torrevelFeature.isFeatureEnabledSafe().not()) {
                return@withContext null
            }

            // Read only after every gate passes, so no auth lookup happens when the view is
            // hidden.
            val accountSupplier = authStateProvider.getAuthState()
            val email = accountSupplier.getEmail()
            val firstName = accountSupplier.getFirstName()

            // A missing email becomes an empty string, while first name, postcode and the order
            // fields stay nullable exactly as passed in.
            TorrevelUiModel(
                trafficSourceNumber = torrevelConfig.trafficSourceNumber,
                trafficMediumNumber = torrevelConfig.trafficMediumNumber,
                consumerData =
                    ConsumerData(
                        email = email.orEmpty(),
                        zipCode = postCode,
                        firstName = firstName,
                    ),
                orderData =
                    OrderData(
                        orderId = orderId,
                        orderValue = orderTotal,
                        orderCurrency = orderCurrency,
                    ),
                torrevelUiWrapper = torrevelUiWrapper,
                isDebug = jetBuildConfig.isDebug,
            )
        }
}
