/*
 * Reducers that open or close a promo banner's modal in PromotionsState, each doing nothing when
 * promo banners come from the search API. The internal entry points pass their arguments unchanged
 * to private helpers, which check the flag and then either copy the state or return noChange.
 */
package app.promotions2

import app.search.PromoBanner
import fp.none
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State

internal fun selectPromoBanner(
    id: PromoBanner.Id,
    promoBannersFetchedFromSearchApiEnabled: Boolean,
    state: State<PromotionsState>
): ChangedState<PromotionsState> =
    selectPromoBannerUnlessSearchApi(
        id,
        promoBannersFetchedFromSearchApiEnabled,
        state
    )

internal fun clearPromoBannerModal(
    promoBannersFetchedFromSearchApiEnabled: Boolean,
    state: State<PromotionsState>
): ChangedState<PromotionsState> =
    clearPromoBannerModalUnlessSearchApi(promoBannersFetchedFromSearchApiEnabled, state)

private fun selectPromoBannerUnlessSearchApi(
    id: PromoBanner.Id,
    promoBannersFetchedFromSearchApiEnabled: Boolean,
    state: State<PromotionsState>
): ChangedState<PromotionsState> =
    if (!promoBannersFetchedFromSearchApiEnabled) {
        state.mutate {
            // first throws NoSuchElementException when no banner in promoBanners has this id, so
            // the id must come from the current list; only that banner's modal is copied in.
            copy(promoBannerModal = promoBanners.first { it.id == id }.modal)
        }
    } else state.noChange()

private fun clearPromoBannerModalUnlessSearchApi(
    promoBannersFetchedFromSearchApiEnabled: Boolean,
    state: State<PromotionsState>
): ChangedState<PromotionsState> =
    if (!promoBannersFetchedFromSearchApiEnabled) {
        // none() leaves the Option empty, so a closed modal is stored as an absent value and not
        // as a null.
        state.mutate { copy(promoBannerModal = none()) }
    } else state.noChange()
