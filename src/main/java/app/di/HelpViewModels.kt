package app.di

import android.app.Application
import androidx.lifecycle.ViewModel
import api.ApiRepository
import app.environments.EnvironmentConfigs
import app.helpcentre.onehelp.OneHelpRepository
import app.vallavex.CountryDisabledConfig
import app.vallavex.VallaVexOneApiFlags
import com.renvalio.helpcentre.api.repository.faq.FaqApiService
import com.renvalio.helpcentre.ui.faq.FaqCategoryListViewModel
import com.renvalio.helpcentre.ui.faq.FaqViewModel
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpInformationBannerViewModel
import app.helpform.NetworkErrorResponseMapper
import app.helpform.SupportRequestRepository
import com.renvalio.helpcentre.network.LegacyGarleRenApi
import com.renvalio.helpcentre.ui.form.HelpFormViewModel
import garleren.GarleRenApiService
import helpcentre.config.CountryConfigProvider
import helpcentre.config.CustomerServiceConfig
import article.ArticleRepository
import com.renvalio.helpcentre.ui.article.FaqArticleListViewModel
import app.helpcentre.di.HelpCentreConfigFactory
import app.helpcentre.di.HelpCentreNavigatorFactory
import app.helpcentre.di.HelpCentreServiceFactory
import app.helpcentre.di.HelpCentreRepositoryFactory
import app.helpcentre.di2.ArticleSourceModule
import app.helpcentre.di2.HelpCentreApiModule
import feature.HelpSmartGatewayFeature
import helpcentre.config.HelpCentreNetworkConfig
import interceptor.AcceptLanguageApiInterceptor
import interceptor.ArticleCacheControlInterceptor
import faq.data.DisplayFaqRepository
import mappers.ApiArticleMapper
import mappers.ApiSectionMapper
import mappers.ApiTopicMapper
import okhttp3.OkHttpClient
import app.json.dates.registerDateAdapters
import com.google.gson.GsonBuilder
import retrofit2.converter.gson.GsonConverterFactory

/**
 * the help centre's FAQ view models (sections, topics and articles), on the help articles
 * file of the backend's help-articles service.
 */
internal object HelpViewModels {

    /**
     * As HelpCentreApiModule.createFaqApiService: the shared Retrofit on the FAQ URL, its client
     * without the bearer token interceptor.
     */
    private fun faqApiService(bindings: AppBindings): FaqApiService =
        HelpCentreApiModule().createFaqApiService(
            bindings.retrofit,
            bindings.retrofit.callFactory() as OkHttpClient,
            helpCentreNetworkConfig(),
        )

    /**
     * The help centre's URLs (HelpCentreApiModule reads them): the backend's help services; the
     * articles through the proxy (its V2 URL while the smart gateway is on).
     */
    private fun helpCentreNetworkConfig(): HelpCentreNetworkConfig {
        val articles = EnvironmentConfigs.serviceUrl("help-articles")
        return HelpCentreNetworkConfig(
            kongGarleRenApiUrl = EnvironmentConfigs.serviceUrl("garleren"),
            oneHelpUrl = EnvironmentConfigs.serviceUrl("one-help"),
            zendeskArticleUrl = articles,
            zendeskArticleV2Url = articles + "v2/",
            zendeskSupportedLocales = emptyList(),
            isUsingProxy = true,
        )
    }

    private fun displayFaqRepository(application: Application, bindings: AppBindings): DisplayFaqRepository =
        DisplayFaqRepository(
            ApiRepository(faqApiService(bindings), bindings.countryCode(), bindings.appLocaleProvider()),
            ApiSectionMapper(application.resources, application.packageName),
            ApiTopicMapper(),
            ApiArticleMapper(),
            bindings.dispatchers,
        )

    fun faqViewModel(application: Application, bindings: AppBindings): ViewModel =
        FaqViewModel(displayFaqRepository(application, bindings))

    fun faqCategoryListViewModel(application: Application, bindings: AppBindings): ViewModel =
        FaqCategoryListViewModel(displayFaqRepository(application, bindings))

    /**
     * as HelpCentreApiModule.createOneHelpApi: the shared Retrofit and client unchanged (bearer token
     * interceptor included) on the OneHelp URL.
     */
    private fun oneHelpRepository(bindings: AppBindings): OneHelpRepository =
        OneHelpRepository(
            bindings.countryCode(),
            HelpCentreApiModule().createOneHelpApi(
                bindings.retrofit.callFactory() as OkHttpClient,
                bindings.retrofit,
                helpCentreNetworkConfig(),
            ),
            bindings.dispatchers,
        )

    /** the help screens' tracker: the app's event tracker, errors reported to Kirk. */
    fun analyticsTracker(bindings: AppBindings): app.analytics4.AnalyticsTracker =
        app.analytics4.AnalyticsTracker(bindings.jetEventTracker, bindings.kirk)

    fun helpInformationBannerViewModel(bindings: AppBindings): ViewModel =
        HelpInformationBannerViewModel(
            VallaVexOneApiFlags(bindings.featureFactory(), CountryDisabledConfig(bindings.countryCode())),
            oneHelpRepository(bindings),
        )

    /**
     * the Consumer Help API (customisation, help flows, contact form requests), as
     * HelpCentreServiceFactory builds it: the shared Retrofit and client (the bearer token on each
     * call) on the help API's URL, both of its API slots on that one service; the customisation
     * is kept in memory. Its converter is Gson with the date adapters (the help steps carry
     * ZonedDateTime fields, which the shared Retrofit's plain Gson cannot read on a JVM).
     */
    private val customisationRepository by lazy { HelpCentreConfigFactory.provideHelpConfig() }

    private fun garleRenApiService(bindings: AppBindings): GarleRenApiService {
        val api = bindings.retrofit.newBuilder()
            .baseUrl(EnvironmentConfigs.serviceUrl("garleren"))
            .apply { converterFactories().clear() }
            .addConverterFactory(app.network.adapter.VoidResponseConverterFactory)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().registerDateAdapters().create()))
            .build()
            .create(LegacyGarleRenApi::class.java)
        return HelpCentreServiceFactory.provideHelpService(
            bindings.countryCode(),
            helpCentreNetworkConfig(),
            customisationRepository,
            bindings.crashLogger,
            bindings.dispatchers,
            api,
            api,
            bindings.json,
        )
    }

    fun customerServiceConfig(bindings: AppBindings): CustomerServiceConfig =
        HelpCentreNavigatorFactory.provideHelpNavigation(
            HelpCentreRepositoryFactory.provideHelpRepository(CountryConfigProvider(bindings.countryCode())),
        )

    /**
     * the help centre's articles (the article list, the article viewer): the memory source
     * and the help articles file on the shared client at the FAQ's URL (ArticleProxyApi, the
     * country in its path), as ArticleSourceModule and HelpCentreApiModule.createFaqArticleApi
     * build them.
     */
    fun articleRepository(bindings: AppBindings): ArticleRepository {
        // The articles file's models are kotlinx-serializable and its API carries no converter
        // annotation: the Retrofit that reads every body through the API's JSON.
        val api = HelpCentreApiModule().createFaqArticleApi(
            bindings.serializationRetrofit.callFactory() as OkHttpClient,
            bindings.serializationRetrofit,
            helpCentreNetworkConfig(),
            AcceptLanguageApiInterceptor(bindings.appLocaleProvider()),
            ArticleCacheControlInterceptor(),
            HelpSmartGatewayFeature(bindings.featureFactory(), HelpSmartGatewayFeature.HelpSmartGatewayCountryToggles(bindings.countryCode())),
        )
        val module = ArticleSourceModule()
        return module.provideArticleRepository(
            bindings.dispatchers,
            module.provideMemorySource(),
            module.provideNetworkSource(bindings.countryCode(), api, bindings.appLocaleProvider()),
            bindings.appLocaleProvider(),
        )
    }

    /** the article list (dispatcher://help_faq_list). */
    fun faqArticleListViewModel(bindings: AppBindings): ViewModel =
        FaqArticleListViewModel(articleRepository(bindings), analyticsTracker(bindings))

    /**
     * the article viewer (dispatcher://help_article): the article from the help articles file,
     * its actions from the help API (the live chat action only while chat is available).
     */
    fun articleViewerViewModel(bindings: AppBindings): ViewModel {
        val ff by bindings.featureFactories
        val cc = bindings.countryCode()
        return com.renvalio.helpcentre.ui.article.ArticleViewerViewModel(
            helpCentreConfiguration(bindings),
            articleRepository(bindings),
            garleRenApiService(bindings),
            bindings.orderApi,
            livechat.LiveChatConfig(),
            analyticsTracker(bindings),
            livechat.LivechatAvailabilityChecker(
                livechat.LiveChatConfig(),
                app.helpcentre.features.AgentCheckFeature(ff),
                livechat.LivechatDepartmentProvider(cc),
                livechat.LivechatScooberDepartmentProvider(cc),
                app.helpcentre.flags.ZendeskMessagingEnabledFlags(ff),
                app.helpcentre.flags.ZendeskChatFlags(ff),
            ),
        )
    }

    /** the contact form (dispatcher://help_form_contact) on the help API's support requests. */
    fun helpFormViewModel(bindings: AppBindings): ViewModel =
        HelpFormViewModel(
            SupportRequestRepository(
                garleRenApiService(bindings),
                bindings.dispatchers,
                NetworkErrorResponseMapper(customerServiceConfig(bindings), bindings.crashLogger, bindings.json),
            ),
            bindings.sessionProvider,
            customerServiceConfig(bindings),
            bindings.moneyFormatter(),
            analyticsTracker(bindings),
            bindings.orderApi,
        )

    // --- the help centre's view models (HelpCentreActivity, still out: its screen and live chat wait) ---

    /** the help centre's configuration: one for the process, on the stored customisation. */
    @Volatile
    private var helpCentreConfiguration: configuration.HelpCentreConfiguration? = null

    fun helpCentreConfiguration(bindings: AppBindings): configuration.HelpCentreConfiguration =
        helpCentreConfiguration ?: synchronized(this) {
            helpCentreConfiguration ?: configuration.HelpCentreConfiguration(
                customisationRepository,
                app.helpcentre.flags.ZendeskMessagingEnabledFlags(bindings.featureFactory()),
                app.helpcentre.flags.ZendeskChatFlags(bindings.featureFactory()),
            ).also { helpCentreConfiguration = it }
        }

    /** the help centre's feedback (its state lasts the process). */
    @Volatile
    private var helpFeedback: helpcentre.feedback.HelpFeedback? = null

    private fun helpFeedback(bindings: AppBindings): helpcentre.feedback.HelpFeedback =
        helpFeedback ?: synchronized(this) {
            helpFeedback ?: helpcentre.feedback.HelpFeedback(
                com.renvalio.settings.usecase.GetLorroviaFormId(bindings.jetBuildConfig),
                bindings.appLocaleProvider(),
            ).also { helpFeedback = it }
        }

    /** an order's status texts, as the order screens build them, for the help centre's order cards. */
    private fun orderResourceProvider(application: Application, bindings: AppBindings): orders.model.OrderResourceProvider {
        val ff by bindings.featureFactories
        val cc = bindings.countryCode()
        val deliveryCodeFeature = app.garrevik.DeliveryCodeFeature(ff, app.garrevik.DeliveryCodeFeature.DeliveryCodeCountryConfiguration(cc))
        return orders.model.OrderResourceProvider(
            app.orders.usecase.OrderStatusTextMapper(
                app.orders.usecase.PooledOrderStatusTypeUseCase(deliveryCodeFeature),
                app.data.TimestampFormatter(bindings.appLocaleProvider()),
                order.tracking.OrderStatusChecker(),
                app.branding2.BrandStringProvider(application, app.branding2.VariantStringResourcePicker(bindings.appConfiguration())),
                deliveryCodeFeature,
                app.garrevik.DriverAssignedFeature(ff),
                com.renvalio.experiment.fullstack.DenmarkAgeVerificationFeature(ff, cc),
            ),
        )
    }

    /** the help flow's steps and actions (the Consumer Help API's flows). */
    fun helpActionViewModel(bindings: AppBindings): ViewModel =
        com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpActionViewModel(
            app.help.deferred.DeferredActionHandler(garleRenApiService(bindings)),
            garleRenApiService(bindings),
            com.renvalio.helpcentre.ui.helpcentre.viewmodel.ResponseHistory(),
            analyticsTracker(bindings),
        )

    /** the help channels (the chat bot entry) for the shown order. */
    fun helpChannelsViewModel(bindings: AppBindings): ViewModel =
        com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpChannelsViewModel(
            VallaVexOneApiFlags(bindings.featureFactory(), CountryDisabledConfig(bindings.countryCode())),
            oneHelpRepository(bindings),
        )

    /** the order picker (the signed-in user's order history). */
    fun selteFenViewModel(application: Application, bindings: AppBindings): ViewModel =
        com.renvalio.helpcentre.ui.order.SelteFenViewModel(
            bindings.orderApi,
            bindings.sessionProvider,
            bindings.moneyFormatter(),
            orderResourceProvider(application, bindings),
            analyticsTracker(bindings),
            bindings.kirk,
        )

    /** the help centre's content: customisation, order, articles, live chat and feedback button. */
    fun helpCentreLegacyViewModel(application: Application, bindings: AppBindings): ViewModel {
        val ff by bindings.featureFactories
        val cc = bindings.countryCode()
        val chatbotButtonVisible = app.vallavex.HomeChatbotButtonVisibleFeature(ff, app.vallavex.HelpHomeChatbotButtonVisibleFeatureConfig(cc))
        val customisationBypass = app.vallavex.CustomisationBypassFeature(ff, app.vallavex.CustomisationBypassFeatureConfig(cc))
        return com.renvalio.helpcentre.ui.helpcentre.legacy.HelpCentreLegacyViewModel(
            application,
            articleRepository(bindings),
            helpCentreConfiguration(bindings),
            garleRenApiService(bindings),
            bindings.orderApi,
            orderwrapper.OrderWrapperResourceProvider(),
            bindings.sessionProvider,
            app.network.ConnectivityChecker(application.getSystemService(android.net.ConnectivityManager::class.java)),
            helpFeedback(bindings),
            mappers.SectionMapper(),
            mappers.OrderCardMapper(orderResourceProvider(application, bindings), bindings.moneyFormatter()),
            mappers.HelpHomeMapper(
                bindings.sessionProvider,
                chatbotButtonVisible,
                customisationBypass,
                app.vallavex.CountryEnabledConfig(cc),
                action.ActionGate(action.CountryActionFilterProvider(cc)),
            ),
            livechat.LivechatAvailabilityChecker(
                livechat.LiveChatConfig(),
                app.helpcentre.features.AgentCheckFeature(ff),
                livechat.LivechatDepartmentProvider(cc),
                livechat.LivechatScooberDepartmentProvider(cc),
                app.helpcentre.flags.ZendeskMessagingEnabledFlags(ff),
                app.helpcentre.flags.ZendeskChatFlags(ff),
            ),
            app.vallavex.FaqNewSchemaFeature(ff),
            analyticsTracker(bindings),
            chatbotButtonVisible,
            customisationBypass,
            app.vallavex.OrderActionsFilteredFeature(ff, app.vallavex.CountryEnabledConfig(cc)),
            bindings.ordersRealtime.orderFlowUpdater,
            ORDER_STATUS_UPDATE_DEBOUNCE_MS,
        )
    }


    /**
     * the live chat's view model: Zendesk messaging (the help desk's SDK, a stand-in in stubs/sdk)
     * through its coordinator, or the older live chat screen when messaging is off.
     */
    fun zendeskViewModel(application: Application, bindings: AppBindings): ViewModel {
        val ff by bindings.featureFactories
        val cc = bindings.countryCode()
        val env = bindings.jetBuildConfig.environment
        val messagingEnabled = app.helpcentre.flags.ZendeskMessagingEnabledFlags(ff)
        val metadataMapper = app.help.zendesk.ZendeskMetadataMapper(
            app.lorvarel.BrandNames(cc),
            app.lorvarel.BrandNameFieldIds(cc, env, app.config4.AnalyticsKeyProvider(env)),
            app.lorvarel.CategoryFieldIds(cc, env, app.config4.HelpCentreIdProvider(env)),
            app.lorvarel.EmailFieldIds(cc, env, app.config4.ChatWidgetIdProvider(env)),
            app.lorvarel.NameFieldIds(cc, env, app.config4.PushSenderIdProvider(env)),
            app.lorvarel.OrderIdFieldIds(cc, env, app.config4.AdsAccountIdProvider(env)),
            app.lorvarel.OrderNumberFieldIds(cc, env, app.config4.SupportFormIdProvider(env)),
            app.lorvarel.PartialFieldIds(cc, env),
            app.lorvarel.ReasonFieldIds(cc),
            app.lorvarel.TicketOriginFieldIds(cc),
            app.lorvarel.ReviewIds(cc, env),
            app.lorvarel.ProviderIds(cc, env),
            app.lorvarel.ServiceTypeFieldIds(cc),
            app.lorvarel.SupportFieldIds(cc, env),
            cc,
            app.config2.AppInfo.create(application),
        )
        val wrapper = app.help.zendesk.ZendeskMessagingWrapper(
            application,
            app.help.zendesk.ZendeskEventListener(
                bindings.kirk,
                app.performance.PerformanceTimer(performance.FirebasePerformanceTimer()),
                bindings.jetEventTracker,
            ),
        )
        val coordinator = app.help.zendesk.ZendeskMessagingCoordinator(
            app.help.zendesk.ZendeskChatLoader(
                wrapper,
                app.help.zendesk.SessionMetadataMerger(metadataMapper),
                app.help.zendesk.SessionTagResolver(
                    app.help.zendesk.ZendeskTagsQuery(cc, messagingEnabled, bindings.appLocaleProvider()),
                    cc,
                ),
            ),
            app.help.zendesk.LivechatLauncher(),
            wrapper,
            bindings.kirk,
        )
        return com.renvalio.help.livechat.zendesk.ZendeskViewModel(
            coordinator,
            app.helpcentre.flags.ZendeskMessagingFlags(ff, env, app.helpcentre.flags.StagingChannelKeyProvider(cc)),
            messagingEnabled,
            app.livechat.session.ZendeskSessionStore(bindings.renvaLioDataStore, bindings.dispatchers),
            bindings.sessionProvider,
            bindings.dispatchers,
            bindings.kirk,
            com.renvalio.experiment.fullstack.HelpZendeskPushNotificationsFeature(
                ff,
                com.renvalio.experiment.fullstack.AllCountriesEnabled(cc),
                app.permission.PermissionChecker(application),
            ),
        )
    }

    /** the older live chat's view model (the help desk's Chat SDK, a stand-in in stubs/sdk). */
    fun liveChatViewModel(bindings: AppBindings): ViewModel {
        val cc = bindings.countryCode()
        return com.renvalio.help.livechat.LiveChatViewModel(
            bindings.orderApi,
            bindings.sessionProvider,
            bindings.eventLogger,
            livechat.LivechatDepartmentProvider(cc),
            livechat.LivechatDefaultTagProvider(cc),
            bindings.kirk,
            app.livechat.network.LivechatRepository(
                bindings.retrofit.create(com.renvalio.help.livechat.network.LivechatConsumerApi::class.java),
                cc,
                bindings.dispatchers,
                network.errors.NetworkErrorResponseMapper(bindings.crashLogger, com.google.gson.Gson()),
            ),
            bindings.dispatchers,
            features.LiveChatAuthFeature(bindings.featureFactory()),
        )
    }

    /** how long the help centre waits for order status updates to settle before it reloads. */
    private const val ORDER_STATUS_UPDATE_DEBOUNCE_MS = 1_000L
}
