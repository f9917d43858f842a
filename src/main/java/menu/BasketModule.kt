/*
 * Groups provider functions that each build and return a new object on every call, typed as the
 * interface or class the caller asks for; nothing is cached here.
 */
package menu

import app.carousel.CarouselRegistry
import menu.basket.checkout.BasketErrorHandler
import app.menu.mediator.BasketErrorPresenter
import app.menu.mediator.BasketErrorView
import app.menu.mediator.MenuEventSource
import mediator.MenuEventSourceImpl

object BasketModule {

    fun provideBasketErrorHandler(basketErrorNavigator: BasketErrorHandler): BasketErrorView {
        return BasketErrorPresenter(basketErrorNavigator = basketErrorNavigator)
    }

    fun provideBasketViewModelFactory(): MenuEventSource {
        return MenuEventSourceImpl()
    }

    fun provideBasketRouter(): CarouselRegistry {
        return CarouselRegistry()
    }

    /**
     * Separate MenuIntentParams instances still read the same companion fields, so they all report
     * identical values.
     */
    fun provideMenuIntentParams(): MenuIntentParams {
        return MenuIntentParams()
    }
}
