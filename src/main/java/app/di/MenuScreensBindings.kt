package app.di

import app.basket.group.BasketErrorMapper
import com.renvalio.menu.valvivan.ValviVanErrorViewModel
import menu.BasketModule

/**
 * s24 menuC (P2): what the menu's other screens need from the component: the group order error
 * sheet's view model (its assisted factory: the error the sheet shows).
 */
internal object MenuScreensBindings {

    fun valviVanErrorViewModelFactory(): ValviVanErrorViewModel.Factory =
        object : ValviVanErrorViewModel.Factory {
            override fun create(error: app.basket.display.ParcelableDisplayModel): ValviVanErrorViewModel =
                ValviVanErrorViewModel(BasketErrorMapper(), BasketModule.provideBasketViewModelFactory(), error)
        }
}
