/*
 * Links the search screen to PromotionsStateMachine. It builds the machine from the screen's
 * promotions state, writes the machine's output back into ShowContent, and turns screen actions
 * into promotions events.
 */
package app.promotions2

import app.search.FeatureFlags
import app.search.PromoBanner
import app.search.domain.HidePromoBannerModal
import app.search.domain.SearchState
import app.search.domain.SelectPromoBannerAction
import app.search.domain.SerpAction
import app.impression.Tracking
import com.freeletics.flowredux.dsl.State
import com.freeletics.flowredux.dsl.ChangedState

fun createStateMachine(
    screenState: SearchState.ShowContent,
    featureFlags: FeatureFlags,
    userTracking: Tracking
): PromotionsStateMachine = PromotionsStateMachine(
    promotionsState = screenState.promotionsState,
    featureFlags = featureFlags,
    userTracking = userTracking
)

fun updatePromotionsState(
    state: State<SearchState.ShowContent>,
    promotionsState: PromotionsState
): ChangedState<SearchState> =
    if (state.snapshot.promotionsState != promotionsState)
        state.mutate { copy(promotionsState = promotionsState) }
    else state.noChange()

/**
 * Returns null for any action other than the two promo banner actions, so the caller can skip
 * dispatching it.
 */
fun toStateMachineEvent(searchScreenAction: SerpAction): PromotionsEvent? =
    when (searchScreenAction) {
        is SelectPromoBannerAction -> {
            // The screen action's id is a different type, so its raw value is wrapped again as
            // PromoBanner.Id.
            FetchSearchPromoBanners(id = PromoBanner.Id(value = searchScreenAction.id.value))
        }

        is HidePromoBannerModal -> {
            ClearPromoBanners
        }

        else -> null
    }
