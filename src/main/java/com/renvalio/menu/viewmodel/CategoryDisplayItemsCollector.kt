/*
 * Works as a LiveData builder block that runs the view model's category-screen-state use-case on
 * the captured inputs. It then emits the result to the scope once per run, wrapped in a
 * SingleEvent.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.LiveDataScope
import com.renvalio.menu.domain.GetCategoryScreenStateUseCase
import com.renvalio.menu.domain.MenuNavigationTarget
import app.domain.DomainMenu
import app.livedata.SingleEvent
import app.menu.OfferNotifications
import app.basket.display.CategoryScreenState
import app.basket.display.DisplayItems
import app.basket.display.DisplayMenu
/**
 * Builds the category screen state from the captured inputs with the
 * get-category-screen-state use-case and emits it as a single event.
 */
class CategoryDisplayItemsCollector(
    private val viewModel: MenuViewModel,
    private val displayItems: DisplayItems,
    private val domainMenu: DomainMenu,
    private val displayMenu: DisplayMenu,
    private val navigationTarget: MenuNavigationTarget?,
    private val offerNotifications: OfferNotifications
) : suspend (LiveDataScope<SingleEvent<CategoryScreenState>>) -> Unit {

    /**
     * The use-case call is suspended on and finished before emit, so a run that throws in the
     * use-case emits nothing.
     */
    override suspend fun invoke(scope: LiveDataScope<SingleEvent<CategoryScreenState>>) {
        // Requires a non-null navigationTarget, because the non-null assertion here throws
        // NullPointerException for a null target before the use-case is reached.
        val params = GetCategoryScreenStateUseCase.Params(
            items = displayItems,
            menu = domainMenu,
            displayMenuData = displayMenu,
            selectedCategoryType = navigationTarget!!,
            offerNotifications = offerNotifications
        )
        scope.emit(
            SingleEvent(
                viewModel.getCategoryScreenStateUseCase(params)
            )
        )
    }
}
