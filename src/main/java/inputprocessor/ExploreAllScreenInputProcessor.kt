/*
 * Handles input from the explore-all restaurant list screen. Formatting helpers delegate to the
 * injected money and distance formatters, and resetting the list pops the navigation back stack.
 * Card clicks, impressions and scrolls are dispatched to the optional `stateMachine`, each tagged
 * with the carousel id and the `LIST` layout type. When the state machine is absent, those calls
 * do nothing.
 */
package inputprocessor

import androidx.navigation.NavHostController
import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import com.renvalio.serp.restaurantslist.ui.composable.list.PartnerImpression
import app.display2.DisplayRestaurant2
import app.data.DistanceFormatter
import app.placement.CarouselId
import app.placement.Direction
import app.placement.PartnerId2 as PartnerId
import app.placement.VisibilityPercentage
import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.search.PartnerMenuScreen2 as PartnerMenuScreen
import app.search.domain.NavigationEvent as NavigationAction
import app.search.domain.RegisterPartnerListImpression
import app.search.domain.RegisterPartnerScroll
import currency.CurrencyFormatter
import functional.types.Option2 as Option
import fp.ifSomeSuspend
import fp.some

interface ExploreAllScreenInputProcessor : InputProcessor {
    val navController: NavHostController

    val moneyFormatter: CurrencyFormatter

    val distanceFormatter: DistanceFormatter

    override val stateMachine: Option<RestaurantSearchStateMachine>

    /**
     * Pops the top destination off `navController`, leaving this list; the Boolean result of
     * `popBackStack` is ignored.
     */
    fun resetList() {
        navController.popBackStack()
    }

    /**
     * Delegates directly to `formatWithTruncation`, so truncation behaviour is whatever
     * `moneyFormatter` does for `withTruncation`.
     */
    fun formatNumber(value: Double, withTruncation: Boolean): String =
        moneyFormatter.formatWithTruncation(value, withTruncation)

    /**
     * Opens the restaurant's menu, carrying the carousel id and `LIST` layout so the menu screen
     * knows where the click came from.
     */
    suspend fun onRestaurantCardClicked(restaurantIndex: Int, carouselId: String, restaurant: DisplayRestaurant2) {
        stateMachine.ifSomeSuspend {
            it.dispatch(
                NavigationAction(
                    PartnerMenuScreen(
                        PartnerId(restaurant.id.value),
                        false,
                        carouselId = CarouselId(carouselId).some(),
                        layoutType = LayoutType.LIST.some(),
                    )
                )
            )
        }
    }

    /**
     * Formats a raw distance value through `distanceFormatter`, with no unit conversion here.
     */
    fun formatDistance(distance: Double): String =
        distanceFormatter.format(distance)

    /**
     * Registers an impression for exactly one partner, whose id is converted to text with
     * `toString()` to build a `PartnerId`.
     */
    suspend fun trackCardImpression(carouselId: String, partnerImpression: PartnerImpression) {
        stateMachine.ifSomeSuspend {
            it.dispatch(
                RegisterPartnerListImpression(
                    listOf(PartnerId(partnerImpression.id.toString())),
                    CarouselId(carouselId).some(),
                    LayoutType.LIST.some()
                )
            )
        }
    }

    suspend fun trackPartnerScroll(
        isExploreAllEnabled: Boolean,
        partnerImpression: PartnerImpression,
        navigationDirection: Direction,
        carouselId: String,
        visibilityPercentage: Int
    ) {
        // When `isExploreAllEnabled` is false, no scroll event is sent even if a state machine
        // exists. The visibility percentage is wrapped unchanged, without clamping.
        if (isExploreAllEnabled) {
            stateMachine.ifSomeSuspend {
                it.dispatch(
                    RegisterPartnerScroll(
                        partnerIds = listOf(PartnerId(partnerImpression.id.toString())),
                        carouselId = CarouselId(carouselId),
                        layoutType = LayoutType.LIST,
                        navigationDirection = navigationDirection,
                        visibilityPercentage = VisibilityPercentage(visibilityPercentage)
                    )
                )
            }
        }
    }
}
