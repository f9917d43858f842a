/*
 * Display contract BasketPresenter drives: the button's visibility and count, and the screens for
 * finder results.
 */
package app.basket.ui3

import basket.BasketFinderResult

interface BasketView {

    fun showFinderResult(basketFinderResult: BasketFinderResult)

    fun hideButton()

    fun showUnavailable()

    fun showMultipleResult(basketFinderResult: BasketFinderResult)

    fun showButtonWithCount(numberOfBasketItems: Int)
}
