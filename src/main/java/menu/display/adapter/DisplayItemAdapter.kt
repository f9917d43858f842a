/*
 * Shows a menu list as four kinds of rows: restaurant product, basket item, grid product and list
 * product. getItemViewType maps each MenuItem2 subtype to a number from 1 to 4. onCreateViewHolder
 * turns that number, plus two feature flags, into a holder and layout. onBindViewHolder then
 * dispatches on the holder's class, casts the item at that position and hands it, with the shared
 * click listeners, to a presenter, binder or UI-model factory. The flags live on the adapter and
 * are set only through submitDisplayItems, before the new list is submitted.
 */
package menu.display.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.basket.fees2.MenuItemUiModelFactory
import app.energylabel.EnergyLabelTracker
import app.analytics5.IconRenderer
import app.media.ImageLoader2 as ImageLoader
import app.menu.item.MenuItemMapper
import app.resources.R
import com.renvalio.imageprovider.ImageUrlProvider
import app.basket.display.MenuItem2
import com.renvalio.menu.ui.adapter.UnknownDisplayItemException
import com.renvalio.menu.ui.adapter.UnknownViewHolderException
import com.renvalio.menu.ui.adapter.viewholder.ItemViewHolder.ItemGlobalInBasketWithQuantityViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ItemViewHolder.ProductViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ItemViewHolder.ShopProductViewHolder.ProductGridViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ItemViewHolder.ShopProductViewHolder.ProductListViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.ItemProductComposeViewHolder
import menu.header.actions.DishItemBinder
import menu.header.actions.DishShowcaseDelegate
import menu.header.actions.MenuItemPresenter

@StabilityInferred(parameters = 0)
internal class DisplayItemAdapter(
    private val itemBinder: MenuItemPresenter,
    private val itemProductUiModelFactory: MenuItemMapper,
    private val imageLoader: ImageLoader,
    private val imageProvider: ImageUrlProvider,
    private val gridProductBinder: DishItemBinder,
    private val listProductBinder: DishShowcaseDelegate,
    private val restaurantId: String,
    private val clickListener: (MenuItem2, Int) -> Unit,
    private val offlineClickListener: () -> Unit,
    private val iconographyFormatFactory: IconRenderer,
    private val quickAddToBasketListener: (item: MenuItem2.CatalogItem, menuItemPosition: Int) -> Unit,
    private val productInBasketUiFactory: MenuItemUiModelFactory,
    private val logEnergyLabel: EnergyLabelTracker
) : ListAdapter<MenuItem2, RecyclerView.ViewHolder>(
    DisplayItemDiffCallback()
) {

    /**
     * Read only in onCreateViewHolder for type 1, so a change reaches only holders created
     * afterwards; holders already created keep their compose or XML kind, and binding follows the
     * holder's class.
     */
    private var isMenuItemProductComposeVersionEnabled = false
    /**
     * Read at creation for the grid and list layouts and again at bind time, so a recycled holder
     * can get the new flag while still using the layout chosen under the old one.
     */
    private var isImagesDynamicAspectRatioEnabled = false


    /**
     * True when the position is the last index or the next entry is not a BasketItem; with
     * [Basket, Basket, Grid], position 0 gives false and 1 gives true. The size check comes first
     * so the last index never reads past the end.
     */
    private fun isLastOfBasketGroup(position: Int) =
        position == (currentList.size - 1) || (currentList[position + 1] !is MenuItem2.BasketItem)

    /**
     * Counts the list last applied by ListAdapter, which can lag behind a list just passed to
     * submitList while the diff runs.
     */
    override fun getItemCount(): Int {
        return currentList.size
    }

    /**
     * Each number must match a branch in onCreateViewHolder. Any other MenuItem2 subtype throws
     * here, so unsupported items fail before a holder is made.
     */
    override fun getItemViewType(position: Int): Int {
        return when (currentList[position]) {
            is MenuItem2.CatalogItem.RestaurantItem -> 1
            is MenuItem2.BasketItem -> 2
            is MenuItem2.CatalogItem.GridOrListItem.GridItem -> 3
            is MenuItem2.CatalogItem.GridOrListItem.ListItem -> 4
            else -> throw UnknownDisplayItemException
        }
    }

    /**
     * The flags are stored before submitList so that holders created for this list already see
     * them.
     */
    fun submitDisplayItems(
        displayItems: List<MenuItem2>,
        isMenuItemProductComposeVersionFeatureEnabled: Boolean,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean
    ) {
        this.isMenuItemProductComposeVersionEnabled = isMenuItemProductComposeVersionFeatureEnabled
        this.isImagesDynamicAspectRatioEnabled = isImagesDynamicAspectRatioFeatureEnabled
        submitList(displayItems)
    }

    /**
     * Each branch casts the current item to the subtype that getItemViewType paired with that
     * holder's view type; a holder of any other class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemProductComposeViewHolder -> {
                // position == itemCount - 1 flags the final row; with 5 items only position 4
                // passes true.
                holder.bind(
                    itemProductUiModelFactory.createItemModel(
                        (currentList[position] as MenuItem2.CatalogItem.RestaurantItem),
                        restaurantId,
                        position,
                        position == itemCount - 1,
                        clickListener,
                        offlineClickListener,
                        quickAddToBasketListener,
                        isImagesDynamicAspectRatioEnabled
                    )
                )
            }

            is ProductViewHolder -> {
                itemBinder.bindItem(
                    position,
                    (currentList[position] as MenuItem2.CatalogItem.RestaurantItem),
                    holder,
                    position == itemCount - 1,
                    clickListener,
                    offlineClickListener,
                    quickAddToBasketListener
                )
            }

            is ItemGlobalInBasketWithQuantityViewHolder -> {
                // The basket factory gets the group end rather than the list end, so each run of
                // consecutive basket items is closed on its own.
                holder.bind(
                    productInBasketUiFactory.create(
                        position,
                        (currentList[position] as MenuItem2.BasketItem),
                        isLastOfBasketGroup(position),
                        clickListener
                    )
                )
            }

            is ProductGridViewHolder -> {
                // Unlike the other catalog binders, the grid binder gets no last-row flag, only
                // the aspect-ratio flag.
                gridProductBinder.bindItem(
                    position,
                    (currentList[position] as MenuItem2.CatalogItem.GridOrListItem.GridItem),
                    holder,
                    isImagesDynamicAspectRatioEnabled,
                    clickListener,
                    offlineClickListener,
                    quickAddToBasketListener
                )
            }

            is ProductListViewHolder -> {
                listProductBinder.bindItem(
                    position,
                    (currentList[position] as MenuItem2.CatalogItem.GridOrListItem.ListItem),
                    holder,
                    isImagesDynamicAspectRatioEnabled,
                    clickListener,
                    offlineClickListener,
                    quickAddToBasketListener,
                    position == itemCount - 1
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                // Chooses a ComposeView holder or an inflated XML layout for restaurant items.
                if (isMenuItemProductComposeVersionEnabled) {
                    // Both overloads of dishImageUri are passed: the current and the legacy image request.
                    ItemProductComposeViewHolder(
                        view = ComposeView(
                            context = parent.context
                        ),
                        getDishImageUri = imageProvider::getDishImage,
                        getLegacyDishImageUri = imageProvider::getLegacyDishImage
                    )
                } else {
                    // Inflated with attachToRoot false: parent supplies the layout params, and
                    // RecyclerView attaches the view itself.
                    val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(R.layout.item_global_product, parent, false)
                    ProductViewHolder(
                        view = view,
                        restaurantId = restaurantId
                    )
                }
            }

            2 -> ItemGlobalInBasketWithQuantityViewHolder(
                compose = ComposeView(parent.context)
            )

            3 -> {
                val layoutId =
                    if (isImagesDynamicAspectRatioEnabled) {
                        // The layout is fixed when the holder is made, so toggling the flag later
                        // changes only holders created after that.
                        R.layout.item_grocery_product_grid_with_auto_aspect_ratio
                    } else {
                        R.layout.item_grocery_product_grid
                    }
                val itemView =
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(layoutId, parent, false)
                // Only the grid holder receives the energy-label tracker and a source label.
                ProductGridViewHolder(
                    view = itemView,
                    imageLoader = imageLoader,
                    restaurantId = restaurantId,
                    iconographyFormatFactory = iconographyFormatFactory,
                    logEnergyLabel = logEnergyLabel,
                    source = "CategoryPage"
                )
            }

            4 -> {
                val layoutId =
                    if (isImagesDynamicAspectRatioEnabled) {
                        R.layout.item_grocery_product_list_with_auto_aspect_ratio
                    } else {
                        R.layout.item_grocery_product_list
                    }
                val itemView =
                    (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(layoutId, parent, false)
                ProductListViewHolder(
                    view = itemView,
                    imageLoader = imageLoader,
                    restaurantId = restaurantId,
                    iconographyFormatFactory = iconographyFormatFactory
                )
            }

            else -> {
                // Reached only for a view type that getItemViewType never returns.
                throw UnknownViewHolderException
            }
        }
    }
}
