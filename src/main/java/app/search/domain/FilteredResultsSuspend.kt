/*
 * Reports a filtered list view to SerpEventTracker.trackFilteredListViews. It takes the selected
 * vertical's filters and keeps only those whose selection is SelectedFilter. These are sent with
 * the sort option, toggle data, the vertical, that vertical's options and scope, both conversation
 * ids and stateArg's source.
 */
package app.search.domain

import app.impression.SerpEventTracker
import app.impression.Tracking
import app.placement.Filter.FilterSelection.SelectedFilter
import app.search.FeatureFlags
import app.verticals.findSelectedVertical
import app.verticals.getSelectedVerticalId
import fp.fromNullable
import fp.none

private class FilteredResultsSuspend(private val featureFlags: FeatureFlags, private val tracking: Tracking) {
    suspend operator fun invoke(stateArg: AppColorScheme, inputArg: ShowContent) {
        (with(tracking) {
            /* track filtered list views */with(featureFlags) {
                // getValue needs an entry for the selected vertical id in filtersByVertical, and
                // the same id is looked up again in optionsByVertical.
                inputArg.filtersState.filtersByVertical.getValue(inputArg.filtersState.verticals.getSelectedVerticalId())
                    .filter { (it.value.selection is SelectedFilter) }.let {
                        // The call still runs when nothing is selected, with an empty result; the
                        // vertical argument is none() under an all-verticals scope and otherwise
                        // the found vertical wrapped with fromNullable.
                        SerpEventTracker.trackFilteredListViews(
                            isSnowplowEnabled,
                            logUserInteraction,
                            it,
                            inputArg.filtersState.sortOption,
                            inputArg.deliveryCollectionToggleData,
                            if (inputArg.filtersState.verticalScope.isAllVerticals) none() else inputArg.filtersState.verticals.findSelectedVertical()
                                .fromNullable(),
                            inputArg.filtersState.optionsByVertical.getValue(inputArg.filtersState.verticals.getSelectedVerticalId()),
                            inputArg.filtersState.verticalScope,
                            inputArg.textSearchConversationId,
                            inputArg.conversationId,
                            stateArg.source,
                        )
                    }
            }
        })
    }
}
