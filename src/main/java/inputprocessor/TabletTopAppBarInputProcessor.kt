/*
 * Turns tablet top app bar interactions into events for a restaurant search state machine. Each
 * public on* method forwards to a private helper. That helper passes a lambda to ifSomeSuspend on
 * the optional stateMachine and dispatches one event inside it. Activity results work differently:
 * two boolean extras of the result intent choose one of three routines. Those routines receive the
 * use cases, country code, display flag and state machine that the implementing class supplies
 * through the abstract properties.
 */
package inputprocessor

import android.content.Intent
import app.config2.CountryCode
import app.placement.VerticalId
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.search.InputSource
import app.search.QueryText
import app.search.ScreenPresentation
import app.search.ToggleMode
import app.search.domain.ChangeDeliveryCollectionMode
import app.search.domain.ChangeLocationToRecentSearch
import app.search.domain.PerformTextSearch
import app.search.domain.SearchTextChangedEvent
import app.search.domain.SetLocationTooltipAsDismissed
import app.search.domain.ToggleVertical
import com.privomex.serp.api.api.model.TextSearchQuery
import com.renvalio.serp.proximitywarning.composable.ProximityWarningAction
import datetime.picker.ManageScheduledDateTimeUseCase
import functional.types.Option2 as Option
import fp.ifSomeSuspend

public interface TabletTopAppBarInputProcessor : InputProcessor {

    /**
     * Every dispatch in this interface runs inside ifSomeSuspend on this Option, so events reach
     * the machine only through that call.
     */
    override val stateMachine: Option<RestaurantSearchStateMachine>
    public val isDisplayLinesEnabled: Boolean
    /**
     * This and the two properties below it, together with isDisplayLinesEnabled, are read only by
     * handleActivityResult, which passes them on to the address and scheduled-time routines.
     */
    public val manageScheduledDateTimeUseCase: ManageScheduledDateTimeUseCase
    public val countryCode: CountryCode
    public val getMostRecentSearchUseCase: GetLatestRecentSearchUseCase

    public suspend fun onSearchTextChanged(searchQuery: String) {
        changeSearchText(searchQuery)
    }

    public suspend fun onSeeAllResults(usedQuery: String) {
        seeAllResults(usedQuery)
    }

    public suspend fun onVerticalSelected(verticalId: String, verticalIndex: Int) {
        selectVertical(verticalId, verticalIndex)
    }

    public suspend fun onLocationTooltipDismissed(locationTooltipType: ProximityWarningAction) {
        dismissLocationTooltip(locationTooltipType)
    }

    public suspend fun onDeliveryCollectionToggleSelected(isDeliverySelected: Boolean) {
        toggleDeliveryCollection(isDeliverySelected)
    }

    public suspend fun onLocationTooltipActionClicked(locationTooltipType: ProximityWarningAction) {
        actOnLocationTooltip(locationTooltipType)
    }

    public suspend fun onActivityResult(intent: Intent?, resultIntent: Intent?) {
        handleActivityResult(intent, resultIntent)
    }

    /**
     * This helper shares mapLocationTooltipType with actOnLocationTooltip. The two differ only in
     * the event they dispatch: here the tooltip is set as dismissed, there the location changes to
     * a recent search.
     */
    private suspend fun dismissLocationTooltip(locationTooltipType: ProximityWarningAction) {
        stateMachine.ifSomeSuspend { slave ->
            slave.dispatch(SetLocationTooltipAsDismissed(mapLocationTooltipType(locationTooltipType)))
        }
    }

    private suspend fun changeSearchText(searchQuery: String) {
        stateMachine.ifSomeSuspend { slave ->
            slave.dispatch(SearchTextChangedEvent(QueryText(searchQuery)))
        }
    }

    private suspend fun actOnLocationTooltip(locationTooltipType: ProximityWarningAction) {
        stateMachine.ifSomeSuspend { slave ->
            slave.dispatch(ChangeLocationToRecentSearch(mapLocationTooltipType(locationTooltipType)))
        }
    }

    /**
     * The boolean picks the mode, with true giving ToggleMode.DELIVERY and false giving
     * ToggleMode.COLLECTION, and the filter source is always ScreenPresentation.PRIMARY.
     */
    private suspend fun toggleDeliveryCollection(isDeliverySelected: Boolean) {
        stateMachine.ifSomeSuspend { slave ->
            slave.dispatch(
                ChangeDeliveryCollectionMode(
                    deliveryCollectionMode = if (isDeliverySelected) {
                        ToggleMode.DELIVERY
                    } else {
                        ToggleMode.COLLECTION
                    },
                    filterSource = ScreenPresentation.PRIMARY
                )
            )
        }
    }

    /**
     * The query is dispatched as given, wrapped in TextSearchQuery and tagged as
     * InputSource.USER_INPUT.
     */
    private suspend fun seeAllResults(usedQuery: String) {
        stateMachine.ifSomeSuspend { slave ->
            slave.dispatch(
                PerformTextSearch(
                    TextSearchQuery(usedQuery),
                    InputSource.USER_INPUT
                )
            )
        }
    }

    /**
     * The dispatched event carries verticalId wrapped in VerticalId, paired with
     * ScreenPresentation.PRIMARY.
     */
    private suspend fun selectVertical(verticalId: String, verticalIndex: Int) {
        stateMachine.ifSomeSuspend { slave ->
            slave.dispatch(
                ToggleVertical(
                    VerticalId(verticalId),
                    ScreenPresentation.PRIMARY
                )
            )
        }
    }

    private suspend fun handleActivityResult(intent: Intent?, resultIntent: Intent?) {
        // A null resultIntent or a missing extra makes each flag false, and with both flags false
        // the when below matches no branch, so nothing is dispatched or called.
        val isAddressSelected = resultIntent?.getBooleanExtra("is_address_selected", false) ?: false
        val isScheduledTimeSelected = resultIntent?.getBooleanExtra("is_scheduled_time_selected", false)
            ?: false
        // The combined case is tested first, so when both flags are true only
        // changeAddressAndSelectedScheduledTime runs, never changeAddress or
        // onSelectedScheduledDateTimeChanged as well.
        when {
            isAddressSelected && isScheduledTimeSelected -> {
                changeAddressAndSelectedScheduledTime(
                    manageScheduledDateTimeUseCase = manageScheduledDateTimeUseCase,
                    getMostRecentSearchUseCase = getMostRecentSearchUseCase,
                    countryCode = countryCode,
                    isDisplayLinesEnabled = isDisplayLinesEnabled,
                    stateMachine = stateMachine
                )
            }
            // This runs only for an address change without a scheduled time. That case passes no
            // manageScheduledDateTimeUseCase.
            isAddressSelected -> {
                changeAddress(
                    getMostRecentSearchUseCase = getMostRecentSearchUseCase,
                    countryCode = countryCode,
                    isDisplayLinesEnabled = isDisplayLinesEnabled,
                    stateMachine = stateMachine
                )
            }
            // This branch is reached only when the scheduled-time flag is true and the address
            // flag is false, and it receives just the scheduling use case and the state machine.
            isScheduledTimeSelected -> {
                onSelectedScheduledDateTimeChanged(
                    manageScheduledDateTimeUseCase = manageScheduledDateTimeUseCase,
                    stateMachine = stateMachine
                )
            }
        }
    }
}
