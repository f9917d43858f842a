/*
 * Header view contract that adds fee, banner, trader and brand display to the ratings view.
 */
package menu.header.actions

internal interface MenuHeaderView3 : RatingsView {

    fun showAddedFeeInfo(clickListener: () -> Unit)
    fun showAddedFee()
    fun hideAddedFee()
    fun showProfessionalTrader(clickListener: () -> Unit)
    fun showDsaFeeBanner()
    fun hideDsaFeeBanner()
    fun showBrand(jetBrand: String)
}
