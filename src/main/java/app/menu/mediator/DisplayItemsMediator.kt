/*
 * Merges nine LiveData inputs into one LiveData of mapped display items. Each source's observer
 * caches its latest value in a local variable and then calls updateNewItems. That function cancels
 * any unfinished mapping job and launches a new one in the given scope, which maps the cached
 * values. Nothing is emitted until both the domain items and the domain menu are non-null.
 */
package app.menu.mediator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.basket.display.DisplayItems
import app.basket4.Basket
import app.domain.DomainItems
import app.domain.DomainMenu
import app.domain.ItemAndCategoryGarviMex
import app.domain.OmnibusPricing
import app.loyalty.state.LoyaltyCard
import app.menu.MenuOverride
import com.renvalio.menu.model.mapper.DisplayItemsMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DisplayItemsMediator internal constructor(
    private val displayItemsMapper: DisplayItemsMapper
) {
    /**
     * Kept on the instance rather than per call, so an update from any LiveData built by this
     * mediator cancels an unfinished job started for another one.
     */
    private var updateJob: Job? = null
    fun buildDisplayItems(
        domainItems: LiveData<DomainItems>,
        menuOverride: LiveData<MenuOverride>,
        basket: LiveData<Basket?>,
        domainMenu: LiveData<DomainMenu?>,
        itemAndCategoryGarviMex: LiveData<ItemAndCategoryGarviMex?>,
        isGridViewEnabledForRestaurantData: LiveData<Boolean>,
        viewModelScope: CoroutineScope,
        isProductEnergyLabelEnabled: LiveData<Boolean>,
        loyaltyUiModel: LiveData<LoyaltyCard?>,
        omnibusPricing: LiveData<OmnibusPricing?>
    ): LiveData<DisplayItems> {
        val displayItems = MediatorLiveData<DisplayItems>()
        var domainItemsValue: DomainItems? = null
        var menuOverrideValue: MenuOverride? = null
        var basketValue: Basket? = null
        var domainMenuValue: DomainMenu? = null
        var itemAndCategoryGarviMexValue: ItemAndCategoryGarviMex? = null
        // Both flags read as false until their sources first emit, so the mapper sees a list view
        // and no energy labels before then.
        var isGridViewEnabledForRestaurantDataValue = false
        var isProductEnergyLabelEnabledDataValue = false
        var loyaltyUiModelValue: LoyaltyCard? = null
        var omnibusPricingValue: OmnibusPricing? = null

        fun updateNewItems() {
            // Cancelling first lets only the newest launch finish when inputs change in quick
            // succession, so an older job cannot overwrite newer results.
            updateJob?.cancel()
            updateJob = viewModelScope.launch {
                // The cached values are read when the coroutine runs, not when it is launched, so
                // a job that starts late still maps the latest inputs.
                val items = domainItemsValue
                val menu = domainMenuValue
                // Only items and menu are required. A missing override, basket, loyalty card or
                // pricing is passed on as null, and if either required value is null the previous
                // output stays.
                if (items != null && menu != null) {
                    // This assigns through setValue, which LiveData allows only on the main
                    // thread, so the supplied scope must run its coroutines there.
                    displayItems.value = displayItemsMapper.mapAndFilter(
                        domainItems = items,
                        menuOverride = menuOverrideValue,
                        basket = basketValue,
                        energyUnits = menu.energyUnits,
                        itemAndCategoryGarviMex = itemAndCategoryGarviMexValue,
                        domainMenu = menu,
                        isMenuSearch = false,
                        isGridViewEnabledForRestaurant = isGridViewEnabledForRestaurantDataValue,
                        isProductEnergyLabelEnabled = isProductEnergyLabelEnabledDataValue,
                        loyaltyUiModel = loyaltyUiModelValue,
                        omnibusPricing = omnibusPricingValue
                    )
                }
            }
        }

        // Sources deliver only while displayItems has an active observer. On activation, each
        // source that already holds a value triggers a fresh launch.
        displayItems.addSource(domainItems) { items ->
            domainItemsValue = items
            updateNewItems()
        }
        displayItems.addSource(menuOverride) { override ->
            menuOverrideValue = override
            updateNewItems()
        }
        displayItems.addSource(basket) { basketData ->
            basketValue = basketData
            updateNewItems()
        }
        displayItems.addSource(domainMenu) { menu ->
            domainMenuValue = menu
            updateNewItems()
        }
        displayItems.addSource(itemAndCategoryGarviMex) { messages ->
            itemAndCategoryGarviMexValue = messages
            updateNewItems()
        }
        displayItems.addSource(isGridViewEnabledForRestaurantData) { isGridViewEnabledForRestaurantDataNew ->
            isGridViewEnabledForRestaurantDataValue = isGridViewEnabledForRestaurantDataNew
            updateNewItems()
        }
        displayItems.addSource(isProductEnergyLabelEnabled) { itemEnergyEnabled ->
            isProductEnergyLabelEnabledDataValue = itemEnergyEnabled
            updateNewItems()
        }
        displayItems.addSource(loyaltyUiModel) { loyaltyState ->
            loyaltyUiModelValue = loyaltyState
            updateNewItems()
        }
        displayItems.addSource(omnibusPricing) { omnibusData ->
            omnibusPricingValue = omnibusData
            updateNewItems()
        }
        return displayItems
    }
}
