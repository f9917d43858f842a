package app.di

import address.validation.AddressLineNumberConfiguration
import address.validation.ConsumerAddressLabelMappers
import address.validation.DisplayLinesAddressFormatter
import address.validation.LocationSearchTrackingConfiguration
import address.validation.PostcodeRegexConfiguration
import address.validation.RecentSearchLabelMappers
import address.validation.RecentSearchPartMappers
import address.validation2.CountryAddressValidations
import checkout.customerdetails.errors.AgeVerificationErrorMapper
import age.verification.tracking.AgeVerificationReporter
import age.verification.tracking.AgeVerificationTracker
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.room.Room
import app.ageverification.AgeVerificationCacheSettings
import app.ageverification.MitIdVerificationStatusUseCase
import app.branding2.BrandStringProvider
import app.branding2.VariantStringResourcePicker
import app.branotix.BranoTixDatastore
import app.checkout.analytics.BrazePurchaseLogger
import app.checkout.analytics.CheckoutStandardisedEventTracker
import app.checkout.analytics.TransactionTracker
import app.checkout.countryconfig.AddressValidator
import app.checkout.countryconfig.CountryFlagRule
import app.checkout.countryconfig.MarketingConsentProvider
import app.checkout.countryconfig.PayPalPaymentsRule
import app.checkout.countryconfig.RecentSearchAddressProvider
import app.checkout.di.CheckoutModule
import app.checkout.feature.CheckoutMembershipFeature
import app.checkout.features.BrazePurchaseEventFeature
import app.checkout.features.CheckoutFeatures
import app.checkout.features.CheckoutSnowplowFeature
import app.checkout.features.CheckoutTippingFeature
import app.checkout.features.CheckoutVouchersFeature
import app.checkout.features.DeliveryOptionsStyleFeature
import app.checkout.features.DynamicDeliveryFeeFeature
import app.checkout.features.FulfillmentTimesRedesignFeature
import app.checkout.features.GiftCardVoucherErrorMsgFeature
import app.checkout.features.MagnesDataCollectionFeature
import app.checkout.features.MembershipPurchaseFeature
import app.checkout.features.NoServiceFeeFeature
import app.checkout.features.OneTimePurchaseDeliveryOptionsFeature
import app.checkout.features.ScheduledDeliveryTimeSelectionFeature
import app.checkout.features.TaxIdFieldFeature
import app.checkout.logging.CheckoutLogger
import app.checkout.logging2.CheckoutErrorLogger
import app.checkout.logging2.DateOfBirthVerificationLogger
import app.checkout.logging2.TransactionAnalyticsLogger
import app.credits.tracking.CreditsSnowplowTracker
import app.datetime2.TimeProvider2
import app.data.RelativeDateFormatter
import app.checkout.features.TopUpTimerFeature
import app.freedelivery.usecase.TermsUrlProvider
import app.location.config.LocationUseAddressBookCoordinatesFeature
import app.location.config.LocationUseDisplayLinesFeature
import app.location.usecase.GetUserLocationUseCase
import app.location.usecase.LocationDistanceCalculator
import app.location.usecase.ProximityWarningUseCase
import app.orders.usecase2.FetchOrdersUseCase
import app.payment.links.PaymentStatusLinkByCountry
import app.payments.flow.GetPspReturnUrlDeepLink
import app.payments.flow.LastUsedPaymentReader
import app.payments.flow.NativePollingPaymentValidator
import app.payments.googlepay.GooglePayPaymentsUtil
import app.payments.usecase.MembershipPaymentOptionResolver
import app.policy.ServiceFeeBodyProvider
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.recentsearch.usecase.SaveRecentSearchUseCase
import app.telravo.BranoRoDataSource
import branoro.data.BranoRoRepository
import cache.DataCache
import checkout.ageverification.AgeVerificationDataStore
import checkout.customerdetails.errors.CheckoutErrorMapper
import checkout.customerdetails.errors.CheckoutSummaryMapper
import checkout.customerdetails.errors.CustomerDetailsErrorMapper
import checkout.customerdetails.errors.DateOfBirthFlags
import checkout.customerdetails.errors.DateOfBirthVerificationResolver
import checkout.customerdetails.errors.DisplayCustomerDetailsMapper
import checkout.customerdetails.errors.DisplayDataMapper
import checkout.customerdetails.errors.FulfilmentDetailsUpdater
import checkout.customerdetails.errors.TermsMapper
import checkout.customerdetails.errors.VoucherMapper
import checkout.customerdetails.handlers.AddressHandler
import checkout.customerdetails.handlers.CheckoutAnalytics
import checkout.customerdetails.handlers.CheckoutBasketHandler
import checkout.customerdetails.handlers.CheckoutPurchaseHandler
import checkout.customerdetails.handlers.CheckoutPurchaseManager
import checkout.customerdetails.handlers.CustomerDetailsCoordinator
import checkout.customerdetails.handlers.CustomerDetailsReducer
import checkout.customerdetails.handlers.IssueFilter
import checkout.customerdetails.handlers.MarketingCheckboxHandler
import checkout.customerdetails.handlers.VouchersHandler
import checkout.customerdetails.usecases.CheckoutUseCases
import checkout.customerdetails.usecases.GarteRexUpsellModalUseCase
import checkout.customerdetails.usecases.GetAutoAppliedVouchersUseCase
import checkout.customerdetails.usecases.OrdersTopUpUseCase
import checkout.customerdetails.usecases.PayPalCheckoutController
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import com.renvalio.checkout.customerdetails.viewmodel.HandleDateOfBirthDelegate
import com.renvalio.checkout.customerdetails.viewmodel.HandleDateOfBirthUxStateDelegate
import com.renvalio.experiment.fullstack.AgeVerificationCacheFeature
import com.renvalio.experiment.fullstack.ApprovedAgeVerificationFeature
import com.renvalio.experiment.fullstack.CashbackFeature
import com.renvalio.experiment.fullstack.CheckoutDateOfBirthVerificationFeature
import com.renvalio.experiment.fullstack.CheckoutMarketingConsentFeature
import com.renvalio.experiment.fullstack.CheckoutMembershipFeature as CheckoutMembershipDynamicModalFeature
import com.renvalio.experiment.fullstack.CheckoutTermsOfUseFlag
import com.renvalio.experiment.fullstack.CountryFlagConfig
import com.renvalio.experiment.fullstack.DeliveryOptionsMaxDaysFeature
import com.renvalio.experiment.fullstack.DeliveryUrgentMaxDaysFeature
import com.renvalio.experiment.fullstack.DenmarkAgeVerificationFeature
import com.renvalio.experiment.fullstack.MinPurchaseAgeFeature
import com.renvalio.experiment.fullstack.SerpSelectQuadaRaFeature
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.experiment.fullstack.VoucherAutoApplicationFeature
import com.renvalio.location.api.db.deliverynotes.DeliveryNotesDatabase
import com.renvalio.location.api.deliverynotes.DeliveryNoteMapper
import com.renvalio.location.api.deliverynotes.DeliveryNotesRepository
import com.braze.Braze
import factory.PayCheckoutRequestBodyFactory
import factory.PaymentMethodAdditionalDataFactory
import factory.PaymentMethodResponseFactory
import feature.payments.CheckoutPaymentCashSelectionFeature
import location.resolution.LocationResolutionUseCase
import mapping2.MembershipUpsellMapper
import membership.repository.MembershipUpsellRepository
import o70.StateUpdateUseCase
import payments.mapping.PaymentTypeSelector
import payments.prefs.PaymentDataStore
import plus.display.PlusVariantLabelBuilder
import rewards.accountcredit.schedule.PreorderDateFormatter
import services.availability.MobileServicesChecker
import tracking.LocationEventTracker
import tracking.LocationSnowplowTracker
import java.time.Clock
import app.preferences.di.CommunicationPreferencesModule
import userpreferences.UserPreferenceRepository
import feature.payments.GooglePayPanOnlyFeature
import feature.payments.KotlinxSerialisationFeature

/**
 * the checkout form's view model (dispatcher://checkout-customer-details), on the
 * checkout repository, the payment features and the checkout module's providers.
 */
internal object CheckoutFormBindings {

    fun checkoutFeatures(b: AppBindings): CheckoutFeatures {
        val ff by b.featureFactories
        val cc = b.countryCode()
        return CheckoutFeatures(
            CheckoutMarketingConsentFeature(ff),
            CountryFlagRule(cc),
            CheckoutTippingFeature(ff),
            ApprovedAgeVerificationFeature(ff),
            DynamicDeliveryFeeFeature(ff),
            CheckoutVouchersFeature(ff),
            CheckoutSnowplowFeature(ff),
            BrazePurchaseEventFeature(ff),
            CheckoutDateOfBirthVerificationFeature(ff),
            NoServiceFeeFeature(ff, NoServiceFeeFeature.NoServiceFeeCountryConfiguration(cc)),
            CheckoutPaymentCashSelectionFeature(ff, CheckoutPaymentCashSelectionFeature.CashSelectionCountryConfiguration(cc)),
            DenmarkAgeVerificationFeature(ff, cc),
            TaxIdFieldFeature(ff, TaxIdFieldFeature.TaxIdFieldCountryConfiguration(cc)),
            GiftCardVoucherErrorMsgFeature(ff, GiftCardVoucherErrorMsgFeature.GiftCardVoucherErrorMsgCountryConfiguration(cc)),
            DeliveryOptionsMaxDaysFeature(ff),
            DeliveryUrgentMaxDaysFeature(ff),
            DeliveryOptionsStyleFeature(ff),
            FulfillmentTimesRedesignFeature(ff, FulfillmentTimesRedesignFeature.FulfillmentTimesRedesignCountryConfiguration(cc)),
            CheckoutMembershipFeature(ff),
            ServiceFeeLegalFeature(ff),
            CheckoutMembershipDynamicModalFeature(ff),
            MinPurchaseAgeFeature(ff),
            CashbackFeature(ff, CashbackFeature.CountryConfiguration(cc)),
            CheckoutTermsOfUseFlag(ff, CountryFlagConfig(cc)),
            MembershipPurchaseFeature(ff),
            SerpSelectQuadaRaFeature(ff),
            ScheduledDeliveryTimeSelectionFeature(ff),
            VoucherAutoApplicationFeature(ff),
        )
    }

    fun customerDetailsViewModel(application: Application, b: AppBindings, savedStateHandle: SavedStateHandle): ViewModel {
        val ff by b.featureFactories
        val cc = b.countryCode()
        val preferences = AppPreferences.getInstance(application)
        val features = checkoutFeatures(b)
        val paymentFeatures = PaymentSelectionBindings.paymentFeatures(b)
        val checkoutLogger = CheckoutRepositoryBindings.checkoutLogger(b)
        val repository = CheckoutRepositoryBindings.checkoutRepository(application, b)
        val lastUsedPayment = LastUsedPaymentReader(preferences)
        val brandStrings = BrandStringProvider(application, VariantStringResourcePicker(b.appConfiguration()))
        val plusLabel = PlusVariantLabelBuilder(brandStrings)
        val displayLines = LocationUseDisplayLinesFeature(ff, LocationUseDisplayLinesFeature.UseDisplayLinesUkConfiguration(cc))
        val latestSearch = GetLatestRecentSearchUseCase(b.recentSearchManager())
        val locationEvents = LocationEventTracker(b.jetEventTracker)
        val locationProvider = LocationViewModels.locationProvider(application, b)
        val addressPicker = CheckoutModule.provideAddressPicker(
            locationEvents,
            LocationSearchTrackingConfiguration(
                cc,
                DisplayLinesAddressFormatter(cc, displayLines),
                AddressLineNumberConfiguration(cc),
                ConsumerAddressLabelMappers(cc),
                RecentSearchLabelMappers(cc),
                RecentSearchPartMappers(cc),
                latestSearch,
                SaveRecentSearchUseCase(b.recentSearchManager()),
                displayLines,
            ),
        )
        val displayDataMapper = DisplayDataMapper(
            paymentFeatures,
            lastUsedPayment,
            PayCheckoutRequestBodyFactory(
                b.appLocaleProvider(),
                PaymentMethodResponseFactory(PaymentMethodAdditionalDataFactory()),
                GetPspReturnUrlDeepLink(paymentFeatures, app.payment.links.PaymentPollingLinkProvider(application), PaymentStatusLinkByCountry(cc)),
            ),
            AddressValidator(cc),
            PostcodeRegexConfiguration(cc),
            PayPalPaymentsRule(MagnesDataCollectionFeature(ff), b.jetBuildConfig, cc),
        )
        val clock = Clock.systemDefaultZone()
        val trackingHandler = CheckoutAnalytics(
            CheckoutStandardisedEventTracker(b.jetEventTracker),
            displayDataMapper,
            features,
            clock,
        )
        val eventTracker = app.checkout.analytics.CheckoutAnalytics(
            b.eventLogger,
            com.renvalio.analytics.form.FormEventTracker(b.eventLogger),
            TransactionAnalyticsLogger(
                TransactionTracker(DataCache(application, "checkout_data")),
                b.eventLogger,
                com.renvalio.analytics.analyticstools.NoOpAnalyticsTagTool("Facebook"),
                com.renvalio.analytics.di.FirebaseAnalyticsModule.providesFirebaseAnalyticsWrapper(
                    com.renvalio.analytics.di.FirebaseAnalyticsModule.providesFirebaseAnalytics(application),
                ),
            ),
        )
        val dobLogger = DateOfBirthVerificationLogger(b.kirk)
        val dobResolver = DateOfBirthVerificationResolver(dobLogger)
        val ageReporter = AgeVerificationReporter(AgeVerificationTracker(b.jetEventTracker), dobResolver)
        val preorderDates = PreorderDateFormatter(b.crashLogger)
        val relativeDates = RelativeDateFormatter(application.resources, b.appLocaleProvider())
        val deliveryNotes = DeliveryNotesRepository(
            DeliveryNoteMapper(),
            b.dispatchers,
            Room.databaseBuilder(application, DeliveryNotesDatabase::class.java, "je-delivery-notes-db").build().getDeliveryNotesDao(),
        )
        val purchaseManager = CheckoutPurchaseManager(
            features,
            CheckoutBasketHandler(features, b.basketRepository),
            CheckoutPurchaseHandler(features),
        )
        val timeProvider = TimeProvider2()
        val ageVerificationStore = AgeVerificationDataStore(b.renvaLioDataStore)
        val useCases = CheckoutUseCases(
            StateUpdateUseCase(
                b.moneyFormatter(),
                relativeDates,
                eventTracker,
                purchaseManager,
                displayDataMapper,
                trackingHandler,
                features,
                deliveryNotes,
                LocationSnowplowTracker(b.jetEventTracker),
                preorderDates,
            ),
            PayPalCheckoutController(
                CheckoutSummaryMapper(application, app.config2.PaymentLabelConfig(cc), plusLabel),
                checkoutLogger,
                CheckoutModule.provideAnalyticsTracker(b.eventLogger),
                cc,
                locationProvider,
            ),
            LocationResolutionUseCase(
                b.geolocationRepository,
                b.pinnedConsumerAddressRepository,
                locationEvents,
                latestSearch,
                MobileServicesChecker(application, app.config2.AppInfo.create(application), app.prefs.di.SharedPreferencesModule().provideAppPrefs(application)),
                LocationUseAddressBookCoordinatesFeature(ff, LocationUseAddressBookCoordinatesFeature.AddressBookCoordinatesConfiguration(cc)),
                cc,
            ),
            AgeVerificationCacheSettings(ageVerificationStore, timeProvider, AgeVerificationCacheFeature(ff)),
        )
        val uxDelegate = HandleDateOfBirthUxStateDelegate(useCases, features, dobLogger, ageReporter)
        val membershipFeature = CheckoutMembershipFeature(ff)
        return CustomerDetailsViewModel(
            savedStateHandle,
            repository,
            features,
            addressPicker,
            CustomerDetailsCoordinator(
                purchaseManager,
                MarketingCheckboxHandler(
                    features,
                    CheckoutModule.provideMarketingConsent(MarketingConsentProvider(cc, brandStrings)),
                    consent.usecase.SetMarketingPreferencesUseCase(
                        UserPreferenceRepository(
                            cc,
                            CommunicationPreferencesModule().provideCommunicationPreferencesService(b.appConfiguration(), b.retrofit),
                            b.dispatchers,
                        ),
                        b.crashLogger,
                        b.dispatchers,
                    ),
                    checkoutLogger,
                ),
                VouchersHandler(
                    b.walletRepository,
                    VoucherMapper(),
                    b.sessionProvider,
                    trackingHandler,
                    OneTimePurchaseDeliveryOptionsFeature(ff),
                    TermsUrlProvider(cc, b.appLocaleProvider()),
                    plusLabel,
                    membershipFeature,
                    clock,
                    checkoutLogger,
                ),
                CustomerDetailsReducer(trackingHandler, dobResolver),
                trackingHandler,
                IssueFilter(b.sessionProvider),
                AddressHandler(
                    app.consumer.repository.ConsumerRepository(b.consumerAddressService, b.dispatchers, preferences),
                    checkoutLogger,
                    latestSearch,
                    RecentSearchAddressProvider(cc, displayLines),
                    addressPicker,
                    CountryAddressValidations(cc),
                ),
            ),
            useCases,
            GooglePayPaymentsUtil(
                cc,
                payments.di.WalletModule.createPaymentsClient(application),
                GooglePayPanOnlyFeature(ff, GooglePayPanOnlyFeature.GooglePayPanOnlyCountryConfiguration(cc)),
                KotlinxSerialisationFeature(ff),
                payments.di.WalletModule.createGson(com.google.gson.Gson()),
                b.json,
            ),
            b.sessionProvider,
            eventTracker,
            trackingHandler,
            BrazePurchaseLogger(Braze.getInstance(application), b.appLocaleProvider(), cc, features),
            CreditsSnowplowTracker(b.jetEventTracker),
            checkoutLogger,
            b.basketCacheRepository,
            cc,
            GetUserLocationUseCase(locationProvider, preferences),
            preferences,
            DisplayCustomerDetailsMapper(FulfilmentDetailsUpdater(preorderDates, relativeDates, features), purchaseManager,
                payments.factory.LandaVelFactory(paymentFeatures, b.moneyFormatter(), app.config2.PaymentLabelConfig(cc))),
            CustomerDetailsErrorMapper(CheckoutErrorLogger(checkoutLogger, eventTracker), CheckoutErrorMapper()),
            CheckoutErrorMapper(),
            displayDataMapper,
            DateOfBirthFlags(),
            PaymentDataStore(b.renvaLioDataStore),
            b.dispatchers,
            HandleDateOfBirthDelegate(features, repository, displayDataMapper, useCases, uxDelegate, dobLogger, ageReporter),
            LocationSnowplowTracker(b.jetEventTracker),
            ageReporter,
            AgeVerificationErrorMapper(),
            MitIdVerificationStatusUseCase(ageVerificationStore, b.dispatchers),
            FetchOrdersUseCase(
                BranoRoRepository(
                    BranoRoDataSource(
                        b.retrofit.create(com.privomex.branoro.data.service.BranoRoService::class.java),
                        b.crashLogger, cc, b.dispatchers),
                    b.dispatchers,
                ),
            ),
            ProximityWarningUseCase(locationProvider, LocationDistanceCalculator()),
            app.branotix.GenerateNewBranoTixSessionUseCaseImpl(
                app.branotix.BranoTixRepository(
                    app.network.apis.ApiFactory.createBranoTixApi(b.retrofit, b.appConfiguration()),
                    BranoTixDatastore(b.renvaLioDataStore),
                    b.dispatchers,
                ),
                b.unifiedTopRankFeature,
            ),
            NativePollingPaymentValidator(paymentFeatures, b.dispatchers),
            lastUsedPayment,
            b.geolocationRepository,
            paymentFeatures,
            displayLines,
            MembershipPaymentOptionResolver(PaymentTypeSelector()),
            GarteRexUpsellModalUseCase(
                MembershipUpsellRepository(
                    b.dispatchers,
                    membership.network.MembershipsServiceFactory.createMembershipsService(b.retrofit, b.appConfiguration()),
                    app.config2.AppInfo.create(application),
                    locale.LocaleNameProvider(b.appLocaleProvider()),
                    cc,
                    MembershipUpsellMapper(),
                ),
                TermsMapper(),
                membershipFeature,
            ),
            BranoTixDatastore(b.renvaLioDataStore),
            OrdersTopUpUseCase(checkoutLogger, TopUpTimerFeature(ff, TopUpTimerFeature.TopUpTimerCountryConfiguration(cc)), timeProvider),
            deliveryNotes,
            ServiceFeeBodyProvider(cc),
            GetAutoAppliedVouchersUseCase(features),
            MobileServicesChecker(application, app.config2.AppInfo.create(application), app.prefs.di.SharedPreferencesModule().provideAppPrefs(application)),
        )
    }
}
