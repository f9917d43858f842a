/*
 * Default methods that turn navigation-related UI calls into state-machine actions; they dispatch
 * only when the optional state machine is present, so implementers need to supply only the
 * stateMachine property.
 */
package inputprocessor

import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.search.PromoBanner
import app.search.domain.ClearNavigation
import app.search.domain.LogPromoBannerLaunchError
import fp.ifSome
import fp.ifSomeSuspend
import functional.types.Option2

interface NavigationInputProcessor : InputProcessor {
    suspend fun clearNavigation() {
        stateMachine.ifSomeSuspend {
            it.dispatch(ClearNavigation)
        }
    }

    /**
     * Not suspending, unlike clearNavigation; the raw strings are wrapped as a banner id and a
     * deep link before dispatch.
     */
    fun logDeeplinkLaunchFailure(cardId: String, url: String) {
        stateMachine.ifSome {
            it.dispatch(LogPromoBannerLaunchError(
                PromoBanner.Id(cardId),
                PromoBanner.DeepLink(url)
            ))
        }
    }

    override val stateMachine: Option2<RestaurantSearchStateMachine>
}
