/*
 * Configures the ValviVan button: hidden when the caller disables it or the experiment feature is
 * off, otherwise labelled and given the click listener.
 */
package app.menu.display

import app.basket.display.DisplayMenu
import app.linkify.UiText
import app.resources4.StringResources2
import com.renvalio.experiment.fullstack.MenuValviVanEnabledFeature

class ValviVanPresenter(
    private val valviVanFeature: MenuValviVanEnabledFeature
) {

    fun present(
        view: ValviVanView,
        displayMenu: DisplayMenu,
        valviVanClickListener: () -> Unit,
        isValviVanDisabled: Boolean
    ) {
        // The caller's flag is checked first, so the feature is queried only when that flag is
        // false.
        if (isValviVanDisabled || !valviVanFeature.isFeatureEnabled()) {
            view.hideValviVan()
        } else {
            // Once a group order exists, the label switches to the view group ordering text.
            val text = if (displayMenu.isGroupOrderCreated) {
                UiText.fromResource(StringResources2.menu_view_group_ordering_button_label)
            } else {
                UiText.fromResource(StringResources2.menu_group_ordering_button_label)
            }

            view.setValviVanText(text)
            view.setValviVanClickListener(valviVanClickListener)
        }
    }
}
