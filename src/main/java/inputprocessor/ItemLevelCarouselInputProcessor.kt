/*
 * Turns clicks in an item-level carousel into navigation actions on the optional `stateMachine`,
 * and does nothing while it is empty. An item click opens the partner's menu with that product
 * chosen. A header click opens the partner's menu tagged with the carousel id.
 */
package inputprocessor

import app.display.DisplayItemLevelCarouselData
import app.display.DisplayItemLevelCarouselItemDetails
import app.placement.CarouselId
import app.placement.PartnerId2 as PartnerId
import app.placement.ProductId
import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.search.PartnerMenuScreen2 as PartnerMenuScreen
import app.search.PartnerMenuScreenWithChosenProduct
import app.search.domain.NavigationEvent as NavigationAction
import functional.types.Option2 as Option
import fp.ifSomeSuspend
import fp.some

interface ItemLevelCarouselInputProcessor : InputProcessor {
    /**
     * Both ids arrive as raw strings and are wrapped directly: `partnerId` from the caller and the
     * product id from `itemDetails.itemId`.
     */
    suspend fun onItemClick(
        partnerId: String,
        itemDetails: DisplayItemLevelCarouselItemDetails
    ) {
        stateMachine.ifSomeSuspend {
            it.dispatch(
                NavigationAction(
                    PartnerMenuScreenWithChosenProduct(
                        partnerId = PartnerId(partnerId),
                        productId = ProductId(itemDetails.itemId)
                    )
                )
            )
        }
    }

    /**
     * The `false` argument is positional between named ones; only the carousel id, not the layout
     * type, is set here.
     */
    suspend fun onHeaderClick(headerData: DisplayItemLevelCarouselData.HeaderData) {
        stateMachine.ifSomeSuspend {
            it.dispatch(
                NavigationAction(
                    PartnerMenuScreen(
                        partnerId = PartnerId(headerData.partnerId),
                        false,
                        carouselId = CarouselId(headerData.carouselId).some()
                    )
                )
            )
        }
    }

    /**
     * Overrides `InputProcessor.stateMachine`; both handlers read it, so an empty value turns
     * every click into a no-op.
     */
    override val stateMachine: Option<RestaurantSearchStateMachine>
}
