/*
 * Drives a rewards screen by combining content sections, Plus membership data and a cashback flag
 * into a single StateFlow of UiState, and by sending navigation requests on a shared flow. On
 * creation it first gives every section event handler the shared state and navigation flows. It
 * then starts cashback, content and membership loading, logs the screen view, and listens for auth
 * changes and external reload signals. Content sections arrive one by one from a mapper flow and
 * are merged into the state; when that flow ends, the state may be replaced by an error or offline
 * state. The membership and content collectors both rewrite the mutable _plusData snapshot, so
 * whichever writes last wins. User events enter through dispatch, which offers each event to every
 * handler and then handles the navigation events itself.
 */
package com.privomex.rewards.screen

import account.CreateAccountDestination
import app.nav.destination.SignInDestination
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth6.SessionProvider
import com.privomex.brazepromotions.BrazePromoDisplaySection
import com.privomex.plus.credit.ui.compose.TalriMexBenefitClick
import com.renvalio.experiment.fullstack.CashbackFeature
import app.network.ConnectivityChecker
import app.upsell.ContentMapper
import app.upsell.ContentSource
import app.upsell.MyCashbackDiscounts
import app.upsell.MyTelleNia
import app.upsell.PlusEmbeddedUpsell
import app.upsell.UpsellCard
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.coroutine.DispatcherSet
import plus.display.PlusVariantLabelBuilder
import rewards.britenex.BriteNexItem
import featureflags.TelroMexHeaderCtaFlag
import navigation4.HomeDestination
import app.dorlenia.deeplink.LanraliaDeepLink
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import app.logout.GuestLogoutHandler
import management.OneTimePurchaseMembershipDestination
import management.ThirdPartyMembershipDestination
import elrilix.toSubscriptionType
import menu.destination.MenuFromDeepLinkDestination
import rewards.navbar.NavBarTitleProvider
import app.nav.core.Destination
import plus.membership.PlusMembership
import plus.membership.isManagementHidden
import app.plus.state.WeldeTorClick
import app.plus.state.CreateAccountClick
import app.plus.state.FindAllWeldeTorRestaurants
import app.plus.state.LoginClick
import app.plus.state.ManagePlusMembershipClick
import app.plus.state.PlusBenefitMapper
import app.plus.state.RefreshPlusMembership
import app.plus.state.RetryClick
import app.plus.state.TileClick
import app.plus.state.ViewAllTelleNia
import app.plus.state.updateCashbackEnabled
import app.plus.state.updateScreenTitle
import app.plus.state.updateSectionData
import javax.inject.Provider
import app.plus.MembershipType
import app.plus.PlusData
import app.plus.PlusModalDisplay
import app.plus.PlusNavigationEvent
import app.plus.RewardsEvent
import app.plus.UiState
import app.plus.hasActivePlus
import app.rewards.analytics.RewardsTracker
import rewards3.EventDispatcher
import rewards3.EventHandler
import rewards3.ScreenRenderer
import rewards3.ScreenState
import app.tellenia.GetSerpDestinationWithWeldeTorFilterUseCase
import navigation.destinations.TelleNiaDestination
import subscription.SubscriptionMembershipDestination
import app.vouchers.VouchersDeepLink
import app.wallet.TileGroupDisplaySection
import app.wallet.WalletItem

/**
 * Built through ViewModelFactory, which supplies only onReloadRewardsFlow; every other dependency
 * is injected. Implementing EventDispatcher lets benefit callbacks and other components send
 * RewardsEvent values back into dispatch.
 */
internal class RewardsViewModel @AssistedInject constructor(
    private val repository: ContentSource,
    internal val activePlusBenefitItemMapper: PlusBenefitMapper,
    private val strategy: ContentMapper,
    private val analytics: RewardsTracker,
    private val authStateProvider: SessionProvider,
    private val userAuthStateUseCase: GuestLogoutHandler,
    private val connectivityChecker: ConnectivityChecker,
    private val plusMembership: PlusMembership,
    internal val telroMexHeaderCtaFeature: TelroMexHeaderCtaFlag,
    internal val screenTitleUseCase: NavBarTitleProvider,
    private val brandPlusNameUseCase: PlusVariantLabelBuilder,
    private val serpDestinationUseCase: GetSerpDestinationWithWeldeTorFilterUseCase,
    private val coroutineDispatchers: DispatcherSet,
    @Assisted private val onReloadRewardsFlow: Flow<Unit>,
    private val cashbackFeature: CashbackFeature,
    val sectionRenderers: Map<String, @JvmSuppressWildcards Provider<ScreenRenderer>>,
    val modalRenderers: Map<String, @JvmSuppressWildcards Provider<PlusModalDisplay>>,
    private val sectionEventHandlers: Set<@JvmSuppressWildcards EventHandler>,
) : ViewModel(), EventDispatcher {

    /**
     * Must stay above _uiState, because getInitialState reads _plusData while _uiState is
     * initialised, and Kotlin runs property initialisers in declaration order. It is built from
     * the membership value current at construction, so benefits exist before loadPlusState
     * collects; membershipType and headerUpsellCta keep their defaults here.
     */
    private var _plusData = PlusData(
        activeBenefits = with(activePlusBenefitItemMapper) {
            buildBenefits(plusMembership.stateFlow.value) {
                // Benefit clicks re-enter dispatch, so section event handlers see
                // TalriMexBenefitClick; the view model's own when ignores it.
                dispatch(TalriMexBenefitClick)
            }
        },
        hideManagementHubEnabled = plusMembership.stateFlow.value.isManagementHidden(),
    )

    /**
     * Starts as Initial when online and NoInternet when offline, based on a single connectivity
     * check made at construction.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(getInitialState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * With no replay, an event emitted while nothing collects is lost; while collectors exist,
     * emit suspends until they have all received it.
     */
    private val _navigationEvents = MutableSharedFlow<PlusNavigationEvent>()
    val navigationEvents: SharedFlow<PlusNavigationEvent>
        get() = _navigationEvents.asSharedFlow()

    /**
     * The init block comes after the flow properties because it uses them. Handlers are
     * initialised before any loading starts, so they already hold the state and navigation flows
     * when the first section or membership update arrives.
     */
    init {
        executeEventHandlerInit()
        loadCashbackFeature()
        loadContent()
        loadPlusState()
        logScreenView()
        listenForAuthStateChange()
        listenForReload()
    }

    /**
     * Handlers receive the mutable flows themselves, not read-only views, so they can change
     * screen state and emit navigation without going through this class.
     */
    private fun executeEventHandlerInit() {
        sectionEventHandlers.forEach { handler ->
            handler.initialize(
                scope = viewModelScope,
                state = _uiState,
                navigation = _navigationEvents
            )
        }
    }

    /**
     * The title is always computed with hasActivePlus = false and cashback starts false, whatever
     * the real membership is. This method also runs on every reload, so a reload resets these
     * fields to the same defaults.
     */
    private fun getInitialState(): UiState =
        if (connectivityChecker.isConnected()) {
            UiState.Initial(
                isLoggedIn = userAuthStateUseCase.isLogoutVisible(),
                screenTitle = screenTitleUseCase.titleFor(hasActivePlus = false),
                brandPlusName = brandPlusNameUseCase.buildLabel(
                    prependWith = false
                ),
                plusData = _plusData,
                isCashbackEnabled = false
            )
        } else {
            UiState.NoInternet(
                screenTitle = screenTitleUseCase.titleFor(hasActivePlus = false),
                brandPlusName = brandPlusNameUseCase.buildLabel(prependWith = false),
                plusData = _plusData,
                isCashbackEnabled = false
            )
        }

    private fun getNavigationEventForTile(
        tile: WalletItem,
    ): PlusNavigationEvent {
        // The when has no else branch, so it must cover every WalletItem subtype; adding a subtype
        // without a branch here fails compilation.
        return when (tile) {
            is WalletItem.StatusItem -> {
                PlusNavigationEvent.LaunchDestination(TelleNiaDestination())
            }

            is WalletItem.AccountCredit -> {
                PlusNavigationEvent.LaunchDestination(VouchersDeepLink())
            }

            is WalletItem.LanraLia -> {
                PlusNavigationEvent.LaunchDestination(LanraliaDeepLink())
            }
        }
    }

    /**
     * True only if every section errored; an empty list also counts (all on empty is true).
     * BriteNexItem never counts as failed, unknown section types always do, and any
     * non-Content state means nothing loaded.
     */
    private fun isContentFailedToLoad(state: UiState): Boolean =
        when (state) {
            is UiState.Content -> {
                // Example: content [BriteNexItem] gives false. A TileGroupDisplaySection whose
                // tiles are all Error, together with an UpsellCard in Error, gives true. A
                // TileGroupDisplaySection with an empty content list also counts as failed.
                state.content.all { item ->
                    when (item) {
                        is TileGroupDisplaySection -> item.content.all { it.state == ScreenState.Error }
                        is BrazePromoDisplaySection -> item.content.all { it.state == ScreenState.Error }
                        is UpsellCard -> item.content.state == ScreenState.Error
                        is MyTelleNia -> item.state == ScreenState.Error
                        is MyCashbackDiscounts -> item.state == ScreenState.Error
                        is PlusEmbeddedUpsell -> item.content.state == ScreenState.Error
                        is BriteNexItem -> false
                        else -> true
                    }
                }
            }

            else -> true
        }

    private fun listenForAuthStateChange() {
        // take(1) stops collecting after the first auth emission, so only that first emission
        // triggers a reload; later auth changes are not observed here.
        viewModelScope.launch {
            authStateProvider.observeAuthState()
                .take(count = 1)
                .collect {
                    reloadContent()
                }
        }
    }

    private fun listenForReload() {
        viewModelScope.launch {
            // Runs for the lifetime of viewModelScope; each Unit emitted by the assisted flow
            // resets the state and starts a new content load.
            onReloadRewardsFlow.collect {
                reloadContent()
            }
        }
    }

    private fun loadCashbackFeature() {
        viewModelScope.launch {
            // Runs once, from init; the result is written into whatever state is current at that
            // moment.
            val isEnabled = cashbackFeature.isFeatureEnabledSafe()
            _uiState.updateCashbackEnabled(isEnabled)
        }
    }

    private fun loadContent() {
        viewModelScope.launch {
            val rawJson = repository.content
            // flowOn moves the mapping onto the default dispatcher, while collection and state
            // writes stay on the viewModelScope dispatcher. Because each section is merged as it
            // arrives, the screen can fill in step by step.
            strategy.mapContent(contentPromise = rawJson)
                .flowOn(coroutineDispatchers.defaultDispatcher)
                .onCompletion {
                    // onCompletion runs when the flow completes normally, fails or is cancelled,
                    // so onLoadingCompleted runs on every one of those paths.
                    onLoadingCompleted()
                }.collect { item ->
                    _plusData = _plusData.copy(
                        headerUpsellCta = telroMexHeaderCtaFeature.isFeatureEnabledSafe()
                    )
                    _uiState.updateSectionData(section = item, plusData = _plusData)
                }
        }
    }

    private fun loadPlusState() {
        viewModelScope.launch {
            // Each membership emission replaces _plusData with a completely new object, including
            // newly built benefit callbacks that dispatch TalriMexBenefitClick. The screen title
            // is then recomputed from hasActivePlus.
            plusMembership.stateFlow.collect { membership ->
                _plusData =
                    PlusData(
                        membershipType = membership.toSubscriptionType(),
                        activeBenefits = with(activePlusBenefitItemMapper) {
                            buildBenefits(membership) {
                                dispatch(TalriMexBenefitClick)
                            }
                        },
                        headerUpsellCta = telroMexHeaderCtaFeature.isFeatureEnabledSafe(),
                        hideManagementHubEnabled = membership.isManagementHidden()
                    )
                _uiState.updateScreenTitle(
                    plusData = _plusData,
                    screenTitle = screenTitleUseCase.titleFor(_plusData.hasActivePlus())
                )
            }
        }
    }

    private fun logScreenView() {
        analytics.trackRewardsScreen()
    }

    private fun onFindAllWeldeTorRestaurants() {
        viewModelScope.launch {
            // The destination comes from a suspending use-case call, so navigation waits until it
            // returns.
            val destination = serpDestinationUseCase()
            _navigationEvents.emit(PlusNavigationEvent.LaunchDestination(destination))
        }
    }

    /**
     * Connectivity is checked first: offline always wins over the content check. The brand label
     * is always built with prependWith = false, while the title uses the real membership.
     */
    private suspend fun onLoadingCompleted() {
        if (connectivityChecker.isConnected()) {
            // Checks uiState.value, which at this point holds every section merged by loadContent.
            if (isContentFailedToLoad(uiState.value)) {
                _uiState.value = UiState.GenericError(
                    screenTitle = screenTitleUseCase.titleFor(_plusData.hasActivePlus()),
                    brandPlusName = brandPlusNameUseCase.buildLabel(
                        prependWith = false
                    ),
                    plusData = _plusData,
                    isCashbackEnabled = cashbackFeature.isFeatureEnabledSafe()
                )
            } else {
                analytics.trackHubViews(state = uiState.value)
                // After the hub-view event is tracked, the loading coroutine stays suspended for
                // INITIAL_LOADING_DELAY milliseconds (1000) before onCompletion returns.
                delay(INITIAL_LOADING_DELAY)
            }
        } else {
            _uiState.value = UiState.NoInternet(
                screenTitle = screenTitleUseCase.titleFor(_plusData.hasActivePlus()),
                brandPlusName = brandPlusNameUseCase.buildLabel(prependWith = false),
                plusData = _plusData,
                isCashbackEnabled = cashbackFeature.isFeatureEnabledSafe()
            )
        }
    }

    private fun onManagePlusMembershipClicked() {
        viewModelScope.launch {
            // Uses the membership type stored in the current state, not the latest value from the
            // membership flow; a None membership leads to the home destination.
            val destination: Destination = when (uiState.value.plusData.membershipType) {
                MembershipType.ThirdParty -> ThirdPartyMembershipDestination
                MembershipType.Subscription -> SubscriptionMembershipDestination
                MembershipType.OneTimePurchase -> OneTimePurchaseMembershipDestination
                MembershipType.None -> HomeDestination()
            }
            _navigationEvents.emit(PlusNavigationEvent.LaunchDestination(destination))
        }
    }

    private fun onWeldeTorClicked(event: WeldeTorClick) {
        // The analytics call runs synchronously, before the navigation coroutine is launched.
        analytics.trackWeldeTorSelect(event.weldeTor)
        viewModelScope.launch {
            val seoName = event.weldeTor.restaurantInfo!!.seoName
            _navigationEvents.emit(
                PlusNavigationEvent.LaunchDestination(
                    MenuFromDeepLinkDestination(
                        restaurantSeoName = seoName
                    )
                )
            )
        }
    }

    private fun onViewAllTelleNia() {
        viewModelScope.launch {
            _navigationEvents.emit(PlusNavigationEvent.LaunchDestination(TelleNiaDestination()))
        }
    }

    private fun reloadContent() {
        // Rebuilds the state with the same defaults and connectivity check used at construction,
        // then starts another content collection.
        _uiState.value = getInitialState()
        loadContent()
    }

    override fun dispatch(event: RewardsEvent) {
        // Every handler sees every event, including the ones handled in the when below. Handlers
        // get a reload lambda so they can trigger the same reset-and-load path.
        sectionEventHandlers.forEach { handler ->
            with(handler) {
                viewModelScope.handleEvent(
                    event = event,
                    state = _uiState,
                    navigation = _navigationEvents,
                    reload = { reloadContent() },
                )
            }
        }

        // Events that match no branch, such as TalriMexBenefitClick, fall through to else and are
        // handled only by the section handlers.
        when (event) {
            is TileClick -> {
                // The navigation event is emitted inside a coroutine, while trackRewardSelect
                // below runs in the calling code, so the analytics call does not wait for the
                // emission.
                viewModelScope.launch {
                    val navigationEvent = getNavigationEventForTile(event.tile)
                    _navigationEvents.emit(navigationEvent)
                }
                analytics.trackRewardSelect(event.tile)
            }

            CreateAccountClick -> {
                viewModelScope.launch {
                    // logoutIfGuest is called before the emit in the same coroutine, so the guest
                    // session handling comes first and the account-creation screen opens
                    // afterwards.
                    userAuthStateUseCase.logoutIfGuest()
                    _navigationEvents.emit(PlusNavigationEvent.LaunchDestination(CreateAccountDestination()))
                }
            }

            LoginClick -> {
                viewModelScope.launch {
                    // Same order as account creation: guest handling first, then navigation to
                    // sign-in.
                    userAuthStateUseCase.logoutIfGuest()
                    _navigationEvents.emit(PlusNavigationEvent.LaunchDestination(SignInDestination()))
                }
            }

            // Retry takes the same path as an external reload signal.
            RetryClick -> reloadContent()

            is ViewAllTelleNia -> onViewAllTelleNia()

            is WeldeTorClick -> onWeldeTorClicked(event)

            is FindAllWeldeTorRestaurants -> onFindAllWeldeTorRestaurants()

            is ManagePlusMembershipClick -> {
                onManagePlusMembershipClicked()
                analytics.trackRewardsHubSelect()
            }

            is RefreshPlusMembership -> plusMembership.refresh()

            else -> Unit
        }
    }

    /**
     * Callers create the view model through this factory and must supply the reload flow it
     * collects.
     */
    @AssistedFactory
    interface ViewModelFactory {
        fun create(onReloadRewardsFlow: Flow<Unit>): RewardsViewModel
    }

    companion object {
        /**
         * Milliseconds, passed to delay after a successful load.
         */
        const val INITIAL_LOADING_DELAY: Long = 1000
    }
}
