/*
 * Builds the input processors for the restaurant list screen. Each one is an anonymous object that
 * implements one InputProcessor sub-interface and holds the same optional
 * RestaurantSearchStateMachine. Most factories only pass the state machine through. The
 * navigation, dialog, search screen and restaurant list factories also carry formatters,
 * navigation objects, use cases, country code and feature flags.
 * createRestaurantListScreenProcessors is the entry point: it calls every factory with one shared
 * set of dependencies and returns the results as a single list. The only behaviour written here is
 * in the restaurant list processor, whose overrides turn UI calls into actions dispatched on the
 * state machine.
 */
package inputprocessor

import app.search.domain.RefreshSerpIfAuthChanged
import app.search.domain.SetDishSearch
import app.search.domain.SetRefreshMode
import app.search.domain.TrackWebviewImpression
import app.search.domain.TrackWebviewView
import android.content.Context
import androidx.navigation.NavHostController
import app.config2.CountryCode
import currency.CurrencyFormatter
import datetime.picker.ManageScheduledDateTimeUseCase
import app.data.DistanceFormatter
import fp.ifSome
import fp.ifSomeSuspend
import functional.types.Option2 as Option
import app.nav.core.Navigator
import app.placement.CarouselId
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.restaurantsearch.state.RestaurantSearchStateMachine

/**
 * Returns a BottomNavigationWidgetInputProcessor whose only supplied member is the state machine;
 * the rest of its behaviour comes from that interface.
 */
fun createAuthProcessor(
    stateMachine: Option<RestaurantSearchStateMachine>
): InputProcessor {
    return object : BottomNavigationWidgetInputProcessor {
        override val stateMachine: Option<RestaurantSearchStateMachine> = stateMachine
    }
}

/**
 * Private, so it is reachable only through createRestaurantListScreenProcessors; returns a
 * BrazeModalInputProcessor over the given state machine.
 */
private fun createBannerProcessor(
    stateMachine: Option<RestaurantSearchStateMachine>
): InputProcessor {
    return object : BrazeModalInputProcessor {
        override val stateMachine: Option<RestaurantSearchStateMachine> = stateMachine
    }
}

/**
 * Returns a DishSearchSuggestionsScreenInputProcessor; like the other private factories, it is
 * used only by the aggregate builder.
 */
private fun createWebviewProcessor(
    stateMachine: Option<RestaurantSearchStateMachine>
): InputProcessor {
    return object : DishSearchSuggestionsScreenInputProcessor {
        override val stateMachine: Option<RestaurantSearchStateMachine> = stateMachine
    }
}

/**
 * Returns an ExploreAllScreenInputProcessor, the only processor here given the NavHostController,
 * together with both formatters.
 */
fun createNavigationProcessor(
    stateMachine: Option<RestaurantSearchStateMachine>,
    navController: NavHostController,
    moneyFormatter: CurrencyFormatter,
    distanceFormatter: DistanceFormatter,
): InputProcessor {
    return object : ExploreAllScreenInputProcessor {
        override val navController: NavHostController = navController
        override val stateMachine: Option<RestaurantSearchStateMachine> = stateMachine
        override val moneyFormatter: CurrencyFormatter = moneyFormatter
        override val distanceFormatter: DistanceFormatter = distanceFormatter
    }
}

/**
 * Returns a SearchResultsInfoDialogInputProcessor; context, navigator and countryCode are stored
 * as private properties of the anonymous object, not as overrides of that interface.
 */
private fun createDialogProcessor(
    stateMachine: Option<RestaurantSearchStateMachine>,
    context: Context,
    navigator: Navigator,
    countryCode: CountryCode,
): InputProcessor {
    return object : SearchResultsInfoDialogInputProcessor {
        override val stateMachine: Option<RestaurantSearchStateMachine> = stateMachine
        private val context: Context = context
        private val navigator: Navigator = navigator
        private val countryCode: CountryCode = countryCode
    }
}

/**
 * Expression-bodied form of the same pattern, returning an ItemLevelCarouselInputProcessor.
 */
fun createFilterProcessor(
    stateMachine: Option<RestaurantSearchStateMachine>,
): InputProcessor =
    object : ItemLevelCarouselInputProcessor {
        override val stateMachine: Option<RestaurantSearchStateMachine> = stateMachine
    }

/**
 * Returns a NavigationInputProcessor over the state machine.
 */
fun createPromotionProcessor(
    stateMachine: Option<RestaurantSearchStateMachine>
): InputProcessor {
    return object : NavigationInputProcessor {
        override val stateMachine: Option<RestaurantSearchStateMachine> = stateMachine
    }
}

/**
 * Returns an OtherFiltersScreenInputProcessor over the state machine.
 */
private fun createListProcessor(
    stateMachine: Option<RestaurantSearchStateMachine>
): InputProcessor {
    return object : OtherFiltersScreenInputProcessor {
        override val stateMachine: Option<RestaurantSearchStateMachine> = stateMachine
    }
}

/**
 * Returns a RefineScreenInputProcessor over the state machine.
 */
private fun createMapProcessor(
    stateMachine: Option<RestaurantSearchStateMachine>
): InputProcessor {
    return object : RefineScreenInputProcessor {
        override val stateMachine: Option<RestaurantSearchStateMachine> = stateMachine
    }
}

/**
 * Builds the RestaurantListScreenInputProcessor, the one processor whose overrides are written out
 * here. Each override wraps its arguments into an action and dispatches it through ifSome or
 * ifSomeSuspend on the state machine Option. It is also the only factory that receives the
 * tabletMode flag.
 */
private fun createRestaurantListScreenInputProcessor(
    stateMachine: Option<RestaurantSearchStateMachine>,
    context: Context,
    moneyFormatter: CurrencyFormatter,
    distanceFormatter: DistanceFormatter,
    getMostRecentSearchUseCase: GetLatestRecentSearchUseCase,
    manageScheduledDateTimeUseCase: ManageScheduledDateTimeUseCase,
    countryCode: CountryCode,
    tabletMode: Boolean,
    isDisplayLinesEnabled: Boolean,
): InputProcessor {

    return object : RestaurantListScreenInputProcessor {
        override val manageScheduledDateTimeUseCase: ManageScheduledDateTimeUseCase = manageScheduledDateTimeUseCase
        override val moneyFormatter: CurrencyFormatter = moneyFormatter
        override val distanceFormatter: DistanceFormatter = distanceFormatter
        override val stateMachine: Option<RestaurantSearchStateMachine> = stateMachine
        private val context: Context = context
        override val isDisplayLinesEnabled: Boolean = isDisplayLinesEnabled
        /**
         * isSearchActive is taken directly from tabletMode: passing true reports an active search,
         * and false reports none.
         */
        override val isSearchActive: Boolean = tabletMode
        override val countryCode: CountryCode = countryCode
        override val getMostRecentSearchUseCase: GetLatestRecentSearchUseCase = getMostRecentSearchUseCase

        /**
         * Wraps the plain name in a CarouselId before dispatching, so "x" becomes
         * SetDishSearch(CarouselId("x")). This method is not suspending, so it uses ifSome rather
         * than ifSomeSuspend.
         */
        override fun setDishSearch(name: String) {
            stateMachine.ifSome {
                it.dispatch(SetDishSearch(CarouselId(name)))
            }
        }

        /**
         * Passes the whole list of layout ids in one TrackWebviewView action; an empty list is
         * dispatched as it is, not skipped.
         */
        override suspend fun trackWebviewComponentView(layoutIds: List<CarouselId>) {
            stateMachine.ifSomeSuspend {
                it.dispatch(TrackWebviewView(layoutIds))
            }
        }

        /**
         * Unlike the view tracker, this reports one component at a time, converting its name into
         * a CarouselId.
         */
        override suspend fun trackWebviewComponentImpression(name: String) {
            stateMachine.ifSomeSuspend {
                it.dispatch(TrackWebviewImpression(CarouselId(name)))
            }
        }

        /**
         * Both actions sit in one ifSomeSuspend block, so they go out together on the same state
         * machine, one after the other.
         */
        override suspend fun checkIfAuthChangedAndRefresh(renvaLioUserId: Option<String>) {
            stateMachine.ifSomeSuspend {
                // Refresh mode is dispatched before the auth check, so SetRefreshMode(true)
                // reaches the machine ahead of RefreshSerpIfAuthChanged; swapping the two calls
                // would reverse that order. The user id Option is forwarded unchanged, so an empty
                // Option is passed on rather than filtered here.
                it.dispatch(SetRefreshMode(true))
                it.dispatch(
                    RefreshSerpIfAuthChanged(renvaLioUserId)
                )
            }
        }
    }
}

/**
 * Returns a TabletTopAppBarInputProcessor that shares the recent-search and scheduled date-time
 * use cases with the restaurant list processor; context is kept as a private property.
 */
private fun createSearchScreenProcessor(
    stateMachine: Option<RestaurantSearchStateMachine>,
    context: Context,
    getMostRecentSearchUseCase: GetLatestRecentSearchUseCase,
    manageScheduledDateTimeUseCase: ManageScheduledDateTimeUseCase,
    countryCode: CountryCode,
    isDisplayLinesEnabled: Boolean,
): InputProcessor {
    return object : TabletTopAppBarInputProcessor {
        override val stateMachine: Option<RestaurantSearchStateMachine> = stateMachine
        private val context: Context = context
        override val manageScheduledDateTimeUseCase: ManageScheduledDateTimeUseCase = manageScheduledDateTimeUseCase
        override val getMostRecentSearchUseCase: GetLatestRecentSearchUseCase = getMostRecentSearchUseCase
        override val countryCode: CountryCode = countryCode
        override val isDisplayLinesEnabled: Boolean = isDisplayLinesEnabled
    }
}

/**
 * Returns a SortByBottomSheetInputProcessor over the state machine.
 */
fun createSettingsProcessor(
    stateMachine: Option<RestaurantSearchStateMachine>
): InputProcessor {
    return object : SortByBottomSheetInputProcessor {
        override val stateMachine: Option<RestaurantSearchStateMachine> = stateMachine
    }
}

/**
 * Fans one set of dependencies out to all twelve factories, so every processor holds the same
 * state machine Option. tabletMode reaches only the restaurant list processor, and navController
 * reaches only the explore-all processor.
 */
fun createRestaurantListScreenProcessors(
    tabletMode: Boolean,
    stateMachine: Option<RestaurantSearchStateMachine>,
    context: Context,
    navController: NavHostController,
    getMostRecentSearchUseCase: GetLatestRecentSearchUseCase,
    manageScheduledDateTimeUseCase: ManageScheduledDateTimeUseCase,
    navigator: Navigator,
    moneyFormatter: CurrencyFormatter,
    distanceFormatter: DistanceFormatter,
    countryCode: CountryCode,
    isDisplayLinesEnabled: Boolean,
): List<InputProcessor> {

    // Starts from an empty list and appends with +, each step producing a new list one element
    // longer. The result holds 12 processors in exactly this order, search screen first and
    // item-level carousel last. All 12 are created whatever the state machine Option holds.
    return listOf<InputProcessor>() +
            createSearchScreenProcessor(
                stateMachine = stateMachine,
                context = context,
                getMostRecentSearchUseCase = getMostRecentSearchUseCase,
                manageScheduledDateTimeUseCase = manageScheduledDateTimeUseCase,
                countryCode = countryCode,
                isDisplayLinesEnabled = isDisplayLinesEnabled
            ) +
            createDialogProcessor(
                stateMachine = stateMachine,
                context = context,
                navigator = navigator,
                countryCode = countryCode
            ) +
            createBannerProcessor(
                stateMachine = stateMachine
            ) +
            createRestaurantListScreenInputProcessor(
                stateMachine = stateMachine,
                context = context,
                moneyFormatter = moneyFormatter,
                distanceFormatter = distanceFormatter,
                getMostRecentSearchUseCase = getMostRecentSearchUseCase,
                manageScheduledDateTimeUseCase = manageScheduledDateTimeUseCase,
                countryCode = countryCode,
                isDisplayLinesEnabled = isDisplayLinesEnabled,
                tabletMode = tabletMode
            ) +
            createMapProcessor(
                stateMachine = stateMachine
            ) +
            createListProcessor(
                stateMachine = stateMachine
            ) +
            createWebviewProcessor(
                stateMachine = stateMachine
            ) +
            createAuthProcessor(
                stateMachine = stateMachine
            ) +
            createSettingsProcessor(
                stateMachine = stateMachine
            ) +
            createPromotionProcessor(
                stateMachine = stateMachine
            ) +
            createNavigationProcessor(
                stateMachine = stateMachine,
                navController = navController,
                moneyFormatter = moneyFormatter,
                distanceFormatter = distanceFormatter
            ) + createFilterProcessor(
                stateMachine = stateMachine
            )
}
