/*
 * Starts the network fetch of partners for a search in the loading state. When invoked with the
 * state builder, it reads the app language from the current snapshot and binds the JSON-parsing
 * error logger to the tracking event sink. It then passes these, together with every injected
 * dependency, to fetchPartnersFromNetwork and returns the state machine that call produces. It
 * makes no choices of its own, so any choice between the location, coordinate and text-search
 * fetchers is left to that function.
 */
package app.search.domain

import address.RecentSearch as DeliveryAddress
import app.search.BuildType
import app.search.FeatureFlags
import com.freeletics.flowredux.dsl.State as StateBuilder
import com.freeletics.flowredux.dsl.FlowReduxStateMachine as StateMachine
import app.model2.ConversationId
import app.model2.FetchTimestamp
import app.placement.Location
import search.prompts.SmartSearchPrompts
import app.filters.fetchPartnersFromNetwork
import app.preferences3.PreferenceStore
import app.impression.SerpMetricLogger
import app.impression.Tracking
import app.dispatchers.DispatcherProvider
import fp.bindFirst
import functional.types.Option2 as Option

/**
 * Dependencies are fixed at construction, and the function-typed providers for prompts,
 * passphrase, tenant, conversation and fetch timestamp are forwarded without being called here.
 */
@Suppress("LongParameterList", "TooManyFunctions", "LocalVariableOrderInFunction")
private class DomainSearchLoadCoroutine(
    private val featureFlags: FeatureFlags,
    private val buildType: BuildType,
    private val preferenceStore: PreferenceStore,
    private val fetchByLocation: FetchPartnersByLocationSlug,
    private val fetchByLatLng: FetchPartnersByLatLng,
    private val fetchTextSearch: FetchPartnersByTextSearch,
    private val tracking: Tracking,
    private val loadSmartPrompts: LoadSmartPrompts,
    private val promptsLoader: Option<String>,
    private val dispatchers: DispatcherProvider,
    private val promptsProvider: () -> SmartSearchPrompts,
    private val addressOption: Option<DeliveryAddress>,
    private val tenantLookup: (Location) -> Option<String>,
    private val passphraseProvider: () -> String,
    private val conversationProvider: () -> Option<ConversationId>,
    private val fetchTimestampProvider: () -> Option<FetchTimestamp>,
) : suspend (StateBuilder<SearchState.Loading>) -> StateMachine<SearchState> {

    override suspend fun invoke(
        stateBuilder: StateBuilder<SearchState.Loading>,
    ): StateMachine<SearchState> {
        // The snapshot is read once, so the language forwarded is the one held by the loading
        // state at the time of invocation.
        val state = stateBuilder.snapshot
        val appLanguage = state.appLanguage
        // The error logger is bound to the tracking sink and passed where a suspend callback is expected.
        val logErrorCallback = SerpMetricLogger::logMultipleJsonParsingError.bindFirst(tracking.logEvent)
        // On this path searchSmartPrompts is always false, and promptsLoader and addressOption are
        // forwarded as they are, whether empty or filled.
        return stateBuilder.fetchPartnersFromNetwork(
            searchSmartPrompts = false,
            featureFlags = featureFlags,
            buildType = buildType,
            appLanguage = appLanguage,
            preferenceStore = preferenceStore,
            fetchByLocation = fetchByLocation,
            fetchByLatLng = fetchByLatLng,
            fetchTextSearch = fetchTextSearch,
            onJsonParsingErrors = logErrorCallback,
            loadSmartPrompts = loadSmartPrompts,
            promptsLoader = promptsLoader,
            dispatchers = dispatchers,
            promptsProvider = promptsProvider,
            addressOption = addressOption,
            tenantLookup = tenantLookup,
            passphraseProvider = passphraseProvider,
            conversationProvider = conversationProvider,
            fetchTimestampProvider = fetchTimestampProvider,
        )
    }
}
