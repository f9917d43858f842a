/*
 * Models navigation destinations as a sealed hierarchy with two branches. Screen routes carry some
 * ReorderParams subtype, and overlay routes carry ForwardWithBasketId. Both branches define
 * equality by concrete class plus params, so routes can be compared or used as keys.
 */
package app.navigation

import app.reorder4.BackwardKnownParams
import app.reorder4.EmptyParams
import app.reorder4.ForwardWithBasketId
import app.reorder4.ForwardWithoutBasketId
import app.reorder4.ReorderParams

sealed class NavigationRoute2 {

    sealed class NavigationRouteWrapper(val navigation: ReorderParams) : NavigationRoute2() {

        /**
         * Each constructor narrows the params type for its route. For example, HomeRoute accepts
         * only BackwardKnownParams and OrdersRoute accepts only EmptyParams.
         */
        class SearchRoute(navigation: ForwardWithoutBasketId) : NavigationRouteWrapper(navigation)
        class HomeRoute(navigation: BackwardKnownParams) : NavigationRouteWrapper(navigation)
        class MenuRoute(navigation: ForwardWithoutBasketId) : NavigationRouteWrapper(navigation)
        class BasketRoute(navigation: BackwardKnownParams) : NavigationRouteWrapper(navigation)
        class CheckoutRoute(navigation: ForwardWithoutBasketId) : NavigationRouteWrapper(navigation)
        class OrdersRoute(navigation: EmptyParams) : NavigationRouteWrapper(navigation)
        class ProfileRoute(navigation: BackwardKnownParams) : NavigationRouteWrapper(navigation)

        override fun equals(other: Any?): Boolean {
            /**
             * Comparing runtime classes keeps a SearchRoute and a MenuRoute with equal params
             * unequal. hashCode uses only params, so such a pair shares a hash, and equals still
             * tells them apart.
             */
            if (javaClass != other?.javaClass) {
                return false
            }
            return navigation == (other as? NavigationRouteWrapper)?.navigation
        }

        override fun hashCode(): Int {
            return navigation.hashCode()
        }
    }

    sealed class OverlayRoute(val navigation: ForwardWithBasketId) : NavigationRoute2() {

        class OverlayRouteStart(navigation: ForwardWithBasketId) : OverlayRoute(navigation)
        class OverlayRouteEnd(navigation: ForwardWithBasketId) : OverlayRoute(navigation)

        override fun equals(other: Any?): Boolean {
            if (javaClass != other?.javaClass) {
                return false
            }
            return navigation == (other as? OverlayRoute)?.navigation
        }

        override fun hashCode(): Int {
            return navigation.hashCode()
        }
    }
}
