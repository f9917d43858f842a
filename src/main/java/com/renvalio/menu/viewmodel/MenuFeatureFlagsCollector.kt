/*
 * Suspending LiveData builder block that emits a single DisplayMenuFeatureFlags value. The value
 * is looked up from the view model's features using the restaurant SEO name of the menu given at
 * construction.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.LiveDataScope
import app.basket.display.DisplayMenu
import app.domain.DomainMenu

internal class MenuFeatureFlagsCollector(
    private val viewModel: MenuViewModel,
    private val domainMenu: DomainMenu,
) : suspend (LiveDataScope<DisplayMenu.DisplayMenuFeatureFlags>) -> Unit {
    override suspend operator fun invoke(scope: LiveDataScope<DisplayMenu.DisplayMenuFeatureFlags>) {
        scope.emit(viewModel.menuViewModelFeatures.areDisplayMenuFeatureFlagsEnabled(domainMenu.restaurantSeoName))
    }
}
