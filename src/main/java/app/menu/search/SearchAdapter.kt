/*
 * Shows search results in a RecyclerView, giving each SearchItem variant its own view type and
 * view holder. Callers push data through submitItems, which stores two feature flags before
 * handing the list to ListAdapter's diffing, or through showShimmer for a placeholder list. The
 * stored flags are read later, when holders are created and bound, so they affect the layouts and
 * models built after the call. onCreateViewHolder picks a holder class for each view type, and
 * onBindViewHolder fills that holder through the matching binder or factory, passing along the
 * shared click listeners.
 */
package app.menu.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics5.IconRenderer
import app.basket.display.MenuItem2
import app.basket.fees2.MenuItemUiModelFactory
import app.energylabel.EnergyLabelTracker
import app.media.ImageLoader2 as ImageLoader
import app.menu.item.MenuItemMapper
import app.resources4.LayoutResources
import com.renvalio.imageprovider.ImageUrlProvider
import com.renvalio.menu.ui.adapter.UnknownViewHolderException
import com.renvalio.menu.ui.adapter.viewholder.ItemViewHolder.ShopProductViewHolder.ProductGridViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ItemViewHolder.ShopProductViewHolder.ProductListViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ItemViewHolder.ItemGlobalInBasketWithQuantityViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ItemViewHolder.PlaceHolderViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ItemViewHolder.ProductViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.ItemProductComposeViewHolder
import menu.header.actions.DishItemBinder
import menu.header.actions.DishShowcaseDelegate
import menu.header.actions.MenuItemPresenter

internal class SearchAdapter(
    private val itemBinder: MenuItemPresenter,
    private val imageLoader: ImageLoader,
    private val imageProvider: ImageUrlProvider,
    private val gridProductBinder: DishItemBinder,
    private val listProductBinder: DishShowcaseDelegate,
    private val restaurantId: String,
    private val clickListener: (MenuItem2, Int) -> Unit,
    private val offlineClickListener: () -> Unit,
    private val gridLayoutEnabled: Boolean,
    private val iconographyFormatFactory: IconRenderer,
    private val quickAddToBasketListener: (MenuItem2.CatalogItem, Int) -> Unit,
    private val productInBasketUiFactory: MenuItemUiModelFactory,
    private val itemProductUiModelFactory: MenuItemMapper,
    private val logEnergyLabel: EnergyLabelTracker,
) : ListAdapter<SearchItem, RecyclerView.ViewHolder>(SearchItemDiffCallback()) {

    companion object {
        /**
         * Number of placeholder rows that showShimmer submits.
         */
        private const val SHIMMER_ITEM_COUNT = 8
    }

    /**
     * Overwritten on each submitItems call and read only in onCreateViewHolder, where it decides
     * between a compose holder and an inflated holder for restaurant rows.
     */
    private var isMenuItemComposeEnabled: Boolean = false
    /**
     * Overwritten on each submitItems call; it picks the auto aspect ratio layouts for shop rows
     * at creation and is also passed to the binders and the restaurant model factory.
     */
    private var isImagesAspectRatioEnabled: Boolean = false

    fun submitItems(
        items: List<SearchItem>,
        isMenuItemProductComposeVersionFeatureEnabled: Boolean,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean,
    ) {
        this.isMenuItemComposeEnabled = isMenuItemProductComposeVersionFeatureEnabled
        this.isImagesAspectRatioEnabled = isImagesDynamicAspectRatioFeatureEnabled
        // The flags are stored before submitList, so any holder created or bound for this list
        // already sees the new values.
        submitList(items)
    }

    fun showShimmer() {
        // Every entry is the same Shimmer object, so all eight rows map to view type 3, and
        // diffing treats each of them as equal to the others.
        submitList(MutableList<SearchItem>(SHIMMER_ITEM_COUNT) { SearchItem.Shimmer })
    }

    /**
     * These codes must match the cases in onCreateViewHolder. The when over the sealed class is
     * exhaustive, so a new SearchItem subtype will not compile until it gets a code here.
     */
    override fun getItemViewType(position: Int) = when (currentList[position]) {
        is SearchItem.Shimmer -> 3
        is SearchItem.RestaurantItem -> 1
        is SearchItem.BasketItem -> 2
        is SearchItem.ShopGridItem -> 4
        is SearchItem.ShopListItem -> 5
    }

    /**
     * Uses the list ListAdapter is currently showing, the same list every bind step indexes by
     * position.
     */
    override fun getItemCount() = currentList.size

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is by holder class, not by view type. Each branch casts the item at position to
        // the subtype its holder's view type implies, so if getItemViewType and onCreateViewHolder
        // disagree, the cast throws ClassCastException.
        when (holder) {
            is ProductViewHolder -> {
                // isLastItem is true only for the final row; for example, it is true at position 9
                // in a 10-row list.
                val restaurantItem =
                    (currentList[position] as SearchItem.RestaurantItem).restaurantItem
                itemBinder.bindItem(
                    position = position,
                    data = restaurantItem,
                    view = holder,
                    isLastItem = position == itemCount - 1,
                    clickListener = clickListener,
                    offlineClickListener = offlineClickListener,
                    // The row binder only accepts restaurant items
                    quickAddToBasketListener = quickAddToBasketListener as (MenuItem2.CatalogItem.RestaurantItem, Int) -> Unit,
                )
            }
            is ItemProductComposeViewHolder -> {
                val restaurantItem =
                    (currentList[position] as SearchItem.RestaurantItem).restaurantItem
                // The factory builds a UI model from the item and the aspect ratio flag, and the
                // model goes straight to the compose holder's bind.
                itemProductUiModelFactory.createItemModel(
                    data = restaurantItem,
                    restaurantId = restaurantId,
                    position = position,
                    isLastItem = position == itemCount - 1,
                    itemClickListener = clickListener,
                    offlineClickListener = offlineClickListener,
                    quickAddToBasketListener = quickAddToBasketListener,
                    isImagesDynamicAspectRatioFeatureEnabled = isImagesAspectRatioEnabled,
                ).also(holder::bind)
            }
            is ItemGlobalInBasketWithQuantityViewHolder -> {
                val basketItem = (currentList[position] as SearchItem.BasketItem).basketItem

                // lastInGroup is true when there is no next row or the next row is not a basket
                // item. For [Basket, Basket, Restaurant] it is false at 0 and true at 1. The
                // itemCount check comes first, so position + 1 is never read past the end of the
                // list.
                productInBasketUiFactory.create(
                    position = position,
                    data = basketItem,
                    lastInGroup = position == itemCount - 1 || currentList[position + 1] !is SearchItem.BasketItem,
                    clickListener = clickListener,
                ).also(holder::bind)
            }
            is PlaceHolderViewHolder -> holder.startShimmer()
            is ProductGridViewHolder -> {
                // Unlike the list branch, grid rows receive no isLastItem.
                val gridItem =
                    (currentList[position] as SearchItem.ShopGridItem).gridItem
                gridProductBinder.bindItem(
                    position = position,
                    data = gridItem,
                    view = holder,
                    isImagesDynamicAspectRatioFeatureEnabled = isImagesAspectRatioEnabled,
                    clickListener = clickListener,
                    offlineClickListener = offlineClickListener,
                    quickAddToBasketListener = quickAddToBasketListener,
                )
            }
            is ProductListViewHolder -> {
                val listItem =
                    (currentList[position] as SearchItem.ShopListItem).listItem
                listProductBinder.bindItem(
                    position = position,
                    data = listItem,
                    view = holder,
                    isImagesDynamicAspectRatioFeatureEnabled = isImagesAspectRatioEnabled,
                    clickListener = clickListener,
                    offlineClickListener = offlineClickListener,
                    quickAddToBasketListener = quickAddToBasketListener,
                    isLastItem = position == itemCount - 1
                )
            }
        }
    }

    /**
     * Layouts are inflated with the parent for layout params but with attachToRoot false, because
     * RecyclerView attaches rows itself. Any view type other than 1 to 5 throws
     * UnknownViewHolderException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // The flag is read when the holder is created, so a restaurant holder that already
            // exists keeps its kind after a later submitItems changes the flag.
            1 -> if (isMenuItemComposeEnabled) {
                ItemProductComposeViewHolder(
                    view = ComposeView(parent.context),
                    getDishImageUri = imageProvider::getDishImage,
                    getLegacyDishImageUri = imageProvider::getLegacyDishImage,
                )
            } else {
                ProductViewHolder(
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        LayoutResources.item_global_product,
                        parent,
                        false
                    ),
                    restaurantId,
                )
            }
            // Basket rows always use a ComposeView, whatever the flags say.
            2 -> ItemGlobalInBasketWithQuantityViewHolder(ComposeView(parent.context))
            // The placeholder layout depends on gridLayoutEnabled, which is fixed at construction,
            // not on the flags passed to submitItems.
            3 -> PlaceHolderViewHolder(
                (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    if (gridLayoutEnabled) {
                        LayoutResources.item_menu_grid_search_placeholder
                    } else {
                        LayoutResources.item_menu_search_placeholder
                    },
                    parent,
                    false
                )
            )
            4 -> {
                // The layout is chosen at creation; the same flag is passed again when the row is
                // bound.
                val layoutId = if (isImagesAspectRatioEnabled) {
                    LayoutResources.item_grocery_product_grid_with_auto_aspect_ratio
                } else {
                    LayoutResources.item_grocery_product_grid
                }
                // Only the grid holder receives the energy label tracker and the page name string.
                ProductGridViewHolder(
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(layoutId, parent, false),
                    imageLoader,
                    restaurantId,
                    iconographyFormatFactory,
                    logEnergyLabel,
                    "SearchPage",
                )
            }
            // Mirrors the grid case, but without the energy label tracker or the page name.
            5 -> {
                val layoutId = if (isImagesAspectRatioEnabled) {
                    LayoutResources.item_grocery_product_list_with_auto_aspect_ratio
                } else {
                    LayoutResources.item_grocery_product_list
                }
                ProductListViewHolder(
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(layoutId, parent, false),
                    imageLoader,
                    restaurantId,
                    iconographyFormatFactory,
                )
            }
            else -> throw UnknownViewHolderException
        }
}
