/*
 * Wraps the top-level onBackPressed as a two-argument function object and forwards both optional
 * arguments unchanged.
 */
package landingpage

import app.placement.VerticalId
import app.restaurantsearch.state.RestaurantSearchStateMachine
import functional.types.Option2 as Option

internal object OnBackPressedFunction : Function2<Option<RestaurantSearchStateMachine>, Option<VerticalId>, Unit> {
    override fun invoke(p1: Option<RestaurantSearchStateMachine>, p2: Option<VerticalId>) {
        onBackPressed(p1, p2)
    }
}
