/*
 * Decides, for one DisplayMenu, whether to dispatch a preorder warning dialog or the product
 * action state. The dialog is built from the menu's service status, restaurant name and fixed
 * string keys before any check runs.
 */
package com.renvalio.menu.viewmodel

import app.basket.display.DisplayMenu
import app.menu.preorder.PreorderDialogFactory

internal class PreorderWarningDialogCoroutine(
    private val model: MenuViewModel,
    private val displayMenu: DisplayMenu,
) {
    suspend fun invoke() = with(model) {
        val isOpenHoursEnabled = menuViewModelFeatures.isOpenHoursEnabled()

        val preorderDialog = preorderDialogUiModelFactory.buildDialog(
            PreorderDialogFactory.Params(
                serviceTypeStatus = displayMenu.serviceTypeStatus,
                partnerName = displayMenu.restaurantName,
                seeOpenPlacesKey = "key_find_open_places",
                browseMenuKey = "key_browse_menu",
                cancelKey = "key_cancel",
            ),
        )

        // While placeholders are displayed, nothing is dispatched, even though the dialog has
        // already been built.
        if (!displayMenu.displayPlaceHolders) {
            when {
                isOpenHoursEnabled && preorderDialog != null -> dispatchPreorderDialog(preorderDialog)
                // Reached only if the first branch fails. With open hours enabled, a null dialog
                // and no preOrder override, neither branch runs.
                isOpenHoursEnabled.not() || model.menuOverrideData.value?.preOrder != null -> dispatchProductActionState()
            }
        }
    }
}
