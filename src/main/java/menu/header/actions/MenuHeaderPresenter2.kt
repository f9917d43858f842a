/*
 * Decides which fee, banner, trader and brand elements the menu header shows by combining menu
 * data with feature flags and a country config. bindHeader makes three independent decisions on
 * the view. The first two always call either a show or a hide method. The trader block has no hide
 * call, so it is only ever shown.
 */
package menu.header.actions

import app.deposit.info.PolandDisclaimerFlag
import app.basket.display.DisplayMenu
import app.basket.display.ServiceFee
import app.config2.CountryCode
import app.config2.brandOf
import app.domain.FulfilmentMethod
import app.features.MenuDisplayDepositFeature
import app.features.MenuHeaderDsaFeeTransparencyFeature
import app.features.MenuHeaderNewTagFlag

internal class MenuHeaderPresenter2(
    private val menuDsaFeeTransparencyInHeaderFeature: MenuHeaderDsaFeeTransparencyFeature,
    private val menuDisplayDepositFeature: MenuDisplayDepositFeature,
    private val menuHeaderNewTagFeature: MenuHeaderNewTagFlag,
    private val countryCode: CountryCode,
    private val menuHeaderTraderDeclarationConfig: PolandDisclaimerFlag
) {
    fun bindHeader(
        displayMenu: DisplayMenu,
        addedFeeClickListener: () -> Unit,
        professionalTraderClickListener: () -> kotlin.Unit,
        view: MenuHeaderView3
    ) {
        // Needs a new menu that is not dine-in, plus the new-tag flag. For example, a new
        // collection menu with the flag on shows the banner.
        if (displayMenu.isDeliverable() && menuHeaderNewTagFeature.isFeatureEnabled()) {
            view.showDsaFeeBanner()
        } else {
            view.hideDsaFeeBanner()
        }

        // The fee is hidden when the transparency flag is off, or for a collection menu with no
        // collection fee while the deposit feature is off.
        if (!displayMenu.isCollectionWithoutDeposit() && menuDsaFeeTransparencyInHeaderFeature.isFeatureEnabled()) {
            view.showAddedFee()
            view.showAddedFeeInfo(addedFeeClickListener)
        } else {
            view.hideAddedFee()
        }

        if (menuHeaderTraderDeclarationConfig.get()) {
            if (displayMenu.isDeliveredByJet) {
                // The brand is added only when isDeliveredByJet is true; the trader entry appears
                // whenever the config is on.
                view.showBrand(countryCode.brandOf().name)
            }
            view.showProfessionalTrader { professionalTraderClickListener() }
        }
    }

    private fun DisplayMenu.isCollectionWithoutDeposit(): Boolean {
        val hasNoCollectionFee = override?.dynamicServiceFee?.collection == ServiceFee.NoFee
        val isDepositFeatureEnabled = menuDisplayDepositFeature.isFeatureEnabled()
        val isCollection = serviceInfo.serviceType == FulfilmentMethod.COLLECTION
        return hasNoCollectionFee && !isDepositFeatureEnabled && isCollection
    }

    private fun DisplayMenu.isDeliverable(): Boolean {
        val isDeliverable =
            isNew && serviceInfo.serviceType != FulfilmentMethod.DINE_IN
        return isDeliverable
    }
}
