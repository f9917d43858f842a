/*
 * Show and hide calls that InitialProductInfoPresenter chooses between, depending on whether the
 * formatted text is blank.
 */
package app.menu.itemselector2

interface InitialProductInfoView {
    fun showInitialProductInfo(initialProductInfo: String)
    fun hideInitialProductInfo()
}
