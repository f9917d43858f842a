package com.renvalio.menu.viewmodel

import androidx.lifecycle.LiveDataScope
import app.basket.display.DisplayMenu
import app.domain.DomainMenu

internal class MenuFeatureFlagsCollector(
    private val viewModel: MenuViewModel,
    private val domainMenu: DomainMenu,
) {
    /**
     * Emits a single value for the menu's storefront type.
     */
    suspend operator fun LiveDataScope<DisplayMenu.FeatureFlags>.invoke() {
        emit(viewModel.menuViewModelFeatures.featureFlagsFor(domainMenu.storeFrontType))
    }
}
