package app.di

import app.basket.group.BasketErrorMapper
import app.config2.CountryCode
import app.deposit.info.GroupOrderRestrictedItemConfig
import com.renvalio.menu.valvivan.ValviVanErrorViewModel
import menu.BasketModule

/**
 * what the menu's other screens need from the component: the group order error
 * sheet's view model (its assisted factory: the error the sheet shows), the age verification
 * sheet's texts for the group order role (by the app's country).
 */
internal object MenuScreensBindings {

    fun valviVanErrorViewModelFactory(): ValviVanErrorViewModel.Factory =
        object : ValviVanErrorViewModel.Factory {
            override fun create(error: app.basket.display.ParcelableDisplayModel): ValviVanErrorViewModel =
                ValviVanErrorViewModel(BasketErrorMapper(), BasketModule.provideBasketViewModelFactory(), error)
        }

    fun groupOrderRestrictedItemConfigFactory(countryCode: CountryCode): GroupOrderRestrictedItemConfig.Factory =
        object : GroupOrderRestrictedItemConfig.Factory {
            override fun create(participantRole: String, initiatorName: String) =
                GroupOrderRestrictedItemConfig(participantRole, initiatorName, countryCode)
        }
}
