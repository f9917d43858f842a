/*
 * A FlowRedux state machine for promo banners. Its constructor registers one inState block for
 * PromotionsState, where two events change the state and two only send tracking. Every handler
 * first reads isPromoBannersFetchedFromSearchApiEnabled; when it is true, the state stays as it is
 * and nothing is tracked. Each handler uses CANCEL_PREVIOUS, so a newer event of the same type
 * cancels an earlier run that is still going.
 */
package app.promotions2

import app.impression.SerpEventTracker
import app.impression.Tracking
import app.search.FeatureFlags
import app.search.PromoBanner
import com.freeletics.flowredux.dsl.ExecutionPolicy
import com.freeletics.flowredux.dsl.FlowReduxStateMachine
import com.freeletics.flowredux.dsl.FlowReduxStoreBuilder
import com.freeletics.flowredux.dsl.InStateBuilderBlock

class PromotionsStateMachine(
    promotionsState: PromotionsState,
    featureFlags: FeatureFlags,
    userTracking: Tracking
) : FlowReduxStateMachine<PromotionsState, PromotionsEvent>(promotionsState) {
    companion object {
        /**
         * Registers inState<PromotionsState>. PromotionsState is the machine's only state type, so
         * this block matches every state and the handlers below are always active.
         */
        private fun defineSpec(
            featureFlags: FeatureFlags,
            userTracking: Tracking,
            spec: FlowReduxStoreBuilder<PromotionsState, PromotionsEvent>
        ) {
            spec.inState<PromotionsState> {
                defineStates(featureFlags, userTracking, this)
            }
        }

        private fun defineStates(
            featureFlags: FeatureFlags, userTracking: Tracking,
            sideEffects: InStateBuilderBlock<PromotionsState, PromotionsState, PromotionsEvent>
        ) {
            // Passes the event to selectPromoBanner, which sets promoBannerModal to the modal of
            // the banner whose id equals action.id.
            sideEffects.on<FetchSearchPromoBanners>(
                executionPolicy = ExecutionPolicy.CANCEL_PREVIOUS,
                handler = { action, state ->
                    selectPromoBanner(
                        id = action.id,
                        promoBannersFetchedFromSearchApiEnabled = featureFlags.isPromoBannersFetchedFromSearchApiEnabled,
                        state = state
                    )
                }
            )
            // ClearPromoBanners carries no data, so the handler needs only the current state to
            // empty promoBannerModal.
            sideEffects.on<ClearPromoBanners>(
                executionPolicy = ExecutionPolicy.CANCEL_PREVIOUS,
                handler = { _, state ->
                    clearPromoBannerModal(
                        promoBannersFetchedFromSearchApiEnabled = featureFlags.isPromoBannersFetchedFromSearchApiEnabled,
                        state = state
                    )
                }
            )

            // onActionEffect runs tracking without producing a new state. action.value is wrapped
            // as the banner count that gets logged.
            sideEffects.onActionEffect<TrackPromoFetched>(
                executionPolicy = ExecutionPolicy.CANCEL_PREVIOUS
            ) { action, _ ->
                if (!featureFlags.isPromoBannersFetchedFromSearchApiEnabled) {
                    SerpEventTracker.trackBrazeLoad(
                        userTracking.logUserInteraction,
                        featureFlags.isSnowplowEnabled,
                        PromoBanner.Count(action.value)
                    )
                }
            }

            // Logs a fixed API_ERROR for a failed fetch. The event carries no details, so both
            // lambda arguments are ignored.
            sideEffects.onActionEffect<TrackFailedPromoBannerFetching>(
                executionPolicy = ExecutionPolicy.CANCEL_PREVIOUS
            ) { _, _ ->
                if (!featureFlags.isPromoBannersFetchedFromSearchApiEnabled) {
                    SerpEventTracker.trackBrazeError(
                        userTracking.logUserInteraction,
                        featureFlags.isSnowplowEnabled,
                        PromoBanner.ApiError.API_ERROR
                    )
                }
            }
        }
    }

    /**
     * The spec is set during construction, so every handler is registered before any caller can
     * dispatch events or collect the state.
     */
    init {
        spec {
            defineSpec(featureFlags, userTracking, this)
        }
    }
}
