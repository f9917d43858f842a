/*
 * Drives a RecyclerView list of menu item selector rows. Each DisplayItemSelector subtype in the
 * submitted list maps to an integer view type, and onCreateViewHolder builds the matching holder
 * from an inflated layout or a ComposeView. onBindViewHolder then casts the item back to its
 * subtype and hands it, with the right click callbacks, to ItemSelectorBinder or another helper.
 * submitData is the entry point: it stores the feature flags that later creation and binding read,
 * then submits the list for diffing. Besides normal recycling, the ItemDelegate methods let a
 * caller build standalone row views; placeholder views are cached by stable id until the next
 * submission.
 */
package app.menu.landing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.imageprovider.ImageUrlProvider
import com.renvalio.menu.ui.adapter.viewholder.BaseViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ComplexItemViewHolder
import com.renvalio.menu.ui.adapter.viewholder.DealVariationDoneButtonViewHolder
import com.renvalio.menu.ui.adapter.viewholder.VariationItemViewHolder as DealVariationViewHolder
import com.renvalio.menu.ui.adapter.viewholder.DealVariationViewHolderWithImage
import com.renvalio.menu.ui.adapter.viewholder.DietaryInfoViewHolder
import com.renvalio.menu.ui.adapter.viewholder.DishCardViewHolder
import com.renvalio.menu.ui.adapter.viewholder.HeaderViewHolder
import com.renvalio.menu.ui.adapter.viewholder.InitialProductInfoViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ItemRecommendationsCarouselViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ItemSelectorFreeItemHeaderViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ItemSelectorProductViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ItemSelectorSelectionViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ItemSelectorVariationViewHolder
import com.renvalio.menu.ui.adapter.viewholder.MissedItemViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ModifierMultipleViewHolder
import com.renvalio.menu.ui.adapter.viewholder.NotesViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ProductCustomizationsViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ProductDetailsDisclaimerViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ProductDetailsEnergyLabelProductSheetSectionViewHolder as ProductDetailsEnergyLabelViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ProductDetailsHeaderViewHolder
import com.renvalio.menu.ui.adapter.viewholder.ProductOptionViewHolder
import com.renvalio.menu.ui.adapter.viewholder.SingleFreeItemViewHolder as SingleFreeItemHeaderViewHolder
import com.renvalio.menu.ui.adapter.viewholder.VariationCarouselViewHolder
import com.renvalio.menu.ui.widget.ItemDelegate
import currency.CurrencyFormatter
import app.basket.display.MenuListItem as DisplayItemSelector
import app.energylabel.EnergyLabelEvent
import app.analytics5.IconRenderer
import app.menu.itemselector2.ItemSelectorBinder
import app.media.ImageLoader2
import menuitems.MenuItemViewStateMapper
import menuresources.R
import menu.productdetails.header.ProductDetailsHeaderInteractionEvents

/**
 * None of the constructor callbacks are invoked here; each is passed into a holder at creation or
 * into a binder call at bind time, and MenuItemDiffCallback decides which rows ListAdapter treats
 * as changed.
 */
class ItemSelectorAdapter(
    private val imageLoader: ImageLoader2,
    private val itemSelectorBinder: ItemSelectorBinder,
    private val itemMissingReminderListener: () -> Unit,
    private val deleteClickListener: (DisplayItemSelector) -> Unit,
    private val clickListener: (DisplayItemSelector) -> Unit,
    private val dealVariationHeaderClickListener: (DisplayItemSelector.DealGroupHeaderCard) -> Unit,
    private val dealVariationDoneButtonClickListener: () -> Unit,
    private val moreInfoClickListener: (DisplayItemSelector) -> Unit,
    private val depositInfoClickListener: () -> Unit,
    private val onOverLimitDescriptionShowMoreClicked: () -> Unit,
    private val energyLabelClickListener: () -> Unit,
    private val iconographyFormatFactory: IconRenderer,
    private val imageProvider: ImageUrlProvider,
    private val goToNotesScreen: (itemId: String, initialNote: String?, isFromCustomizations: Boolean) -> Unit,
    private val removeNote: (dishId: String) -> Unit,
    private val customizationClickListener: (position: Int) -> Unit,
    private val onEnergyLabelLogEvent: (EnergyLabelEvent) -> Unit,
    private val onEnergyLabelProductSheetSectionClicked: (String, String) -> Unit,
    private val itemImageDealVariationUiModelFactory: MenuItemViewStateMapper,
    private val moneyFormatter: CurrencyFormatter
) : ListAdapter<DisplayItemSelector, BaseViewHolder>(MenuItemDiffCallback()), ItemDelegate {

    /**
     * Feature flags from the last submitData, null until the first call. Every read compares with
     * == true, so before then each flag counts as off and the non-image, fixed-aspect layouts are
     * chosen. Flags are read when a holder is created, so a holder built earlier keeps the layout
     * picked under the flags in force at that time.
     */
    private var selectionState: DisplayItemSelector.DisplayItemSelectorFeatures? = null

    // Views already built for placeholders, keyed by item id
    private val viewsByPosition = mutableMapOf<Int, View>()

    /**
     * Stable ids let RecyclerView match holders to items across list changes via getItemId.
     */
    init {
        // setHasStableIds throws once the adapter has registered observers, so it is set here,
        // before any RecyclerView can attach.
        setHasStableIds(true)
    }

    /**
     * Shared mapping for Modifier rows: a required single-choice modifier gets type 2, and
     * anything else gets type 3, which onCreateViewHolder builds as ModifierMultipleViewHolder.
     */
    private fun viewTypeForSelection(isSingle: Boolean): Int {
        return if (isSingle) ITEM_VIEW_TYPE_MODIFIER_SINGLE else ITEM_VIEW_TYPE_MODIFIER_MULTIPLE_OR_VARIATION
    }

    /**
     * Only deal group header cards count as header positions; the position must lie within the
     * current list because getItem indexes it directly.
     */
    override fun isHeaderPosition(position: Int): Boolean {
        return getItem(position) is DisplayItemSelector.DealGroupHeaderCard
    }

    /**
     * Variation and modifier section headers are reported as footers, not headers; no other
     * subtype returns true here.
     */
    override fun isFooterPosition(position: Int): Boolean {
        val item = getItem(position)
        return item is DisplayItemSelector.VariationHeader || item is DisplayItemSelector.ModifierHeader
    }

    /**
     * Builds and binds a brand-new holder on every call, unlike createPlaceholderView, which
     * caches. The holder object is dropped and only its view is returned, so the holder never
     * enters RecyclerView's recycled pool.
     */
    override fun createItemView(position: Int, parent: ViewGroup): View {
        val holder = onCreateViewHolder(parent, getItemViewType(position))
        onBindViewHolder(holder, position)

        return holder.itemView
    }

    /**
     * Ids must be unique across the list, both for stable-id recycling and for the placeholder
     * cache, which keys on this value.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).stableId
    }

    /**
     * Each subtype maps to one constant, except Modifier and DealVariation, which are split by
     * selection mode. For example, a DealVariation with isSingleSelectionGroup true gives 6 and
     * with false gives 7. An unlisted subtype throws, so a new subtype needs a branch here, a case
     * in onCreateViewHolder and a holder check in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int = with(getItem(position)) {
        when (this) {
            is DisplayItemSelector.Header -> ITEM_VIEW_TYPE_HEADER
            is DisplayItemSelector.Customizations -> ITEM_VIEW_TYPE_CUSTOMIZATIONS
            is DisplayItemSelector.Variation -> ITEM_VIEW_TYPE_VARIATION
            is DisplayItemSelector.VariationHeader -> ITEM_VIEW_TYPE_VARIATION_HEADER
            is DisplayItemSelector.ModifierHeader -> ITEM_VIEW_TYPE_MODIFIER_HEADER
            is DisplayItemSelector.Modifier -> viewTypeForSelection(isRequiredSingleSelection)
            is DisplayItemSelector.CarouselVariation -> ITEM_VIEW_TYPE_VARIATION_CAROUSEL
            is DisplayItemSelector.DealVariation -> {
                if (isSingleSelectionGroup) {
                    ITEM_VIEW_TYPE_DEAL_VARIATION_SINGLE
                } else {
                    ITEM_VIEW_TYPE_DEAL_VARIATION_MULTIPLE_OR_VARIATION
                }
            }

            is DisplayItemSelector.MissingItemReminder -> ITEM_VIEW_TYPE_MISSED_ITEM
            is DisplayItemSelector.FreeItemHeader -> ITEM_VIEW_TYPE_FREE_ITEM_HEADER
            is DisplayItemSelector.SingleFreeItemHeader -> ITEM_VIEW_TYPE_SINGLE_FREE_ITEM_HEADER
            is DisplayItemSelector.ProductDetailsItem.DietaryInfo -> ITEM_VIEW_DIETARY_INFO
            is DisplayItemSelector.ProductDetailsItem.Header -> ITEM_VIEW_PRODUCT_DETAILS_HEADER
            is DisplayItemSelector.ProductDetailsItem.Disclaimer -> ITEM_VIEW_PRODUCT_DETAILS_DISCLAIMER
            is DisplayItemSelector.ProductDetailsItem.EnergyProductSheet -> ITEM_VIEW_TYPE_ENERGY_SECTION
            is DisplayItemSelector.Notes -> ITEM_VIEW_TYPE_NOTES
            is DisplayItemSelector.DealGroupHeaderCard -> ITEM_VIEW_TYPE_DEAL_VARIATION_GROUP
            is DisplayItemSelector.DealGroupDoneButton -> ITEM_VIEW_TYPE_DEAL_VARIATION_DONE_BUTTON
            is DisplayItemSelector.ItemRecommendationsCarousel -> ITEM_VIEW_TYPE_STARTER_VARIATION_CAROUSEL
            else -> throw Exception("Data is not recognized")
        }
    }

    /**
     * Returns the cached bound view for the item's stable id, or else creates, binds and caches
     * one. Example: the item with stableId 42 at position 3 is built once, and later calls for id
     * 42 return that same view without rebinding until submitData clears the cache.
     */
    override fun createPlaceholderView(position: Int, parent: ViewGroup): View {
        val id = getItemId(position).toInt()

        val placeHolderView = viewsByPosition[id]
        // A hit skips both creation and the decoration invalidation below.
        if (placeHolderView != null) return placeHolderView

        val holder = onCreateViewHolder(parent, getItemViewType(position))
        onBindViewHolder(holder, position)

        // The call is posted, not made directly, so that it runs after the current pass, since
        // RecyclerView rejects invalidateItemDecorations during layout or scroll. When the parent
        // is not a RecyclerView, the as? cast yields null and nothing runs.
        parent.post {
            (parent as? RecyclerView)?.invalidateItemDecorations()
        }
        // The view is stored only after binding, so every cached view is already bound to its
        // item.
        viewsByPosition[id] = holder.itemView
        return holder.itemView
    }

    /**
     * Dispatch is by holder class, and the first matching is-branch wins. Each branch casts
     * getItem(position) to the subtype that onCreateViewHolder paired with that holder, so a
     * holder bound at a position holding another subtype throws ClassCastException. A holder
     * matching no branch is left unbound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                // Header rows receive the aspect-ratio flag as read now, at bind time, plus the
                // more-info callback.
                itemSelectorBinder.bindItemRecommendationsCarousel(
                    getItem(position) as DisplayItemSelector.Header,
                    holder,
                    selectionState?.isImagesDynamicAspectRatioFeatureEnabled == true,
                    moreInfoClickListener
                )
            }
            is ProductCustomizationsViewHolder -> {
                // Customizations pass only the position-based customization callback.
                itemSelectorBinder.bindModifierSingle(
                    getItem(position) as DisplayItemSelector.Customizations,
                    holder,
                    customizationClickListener
                )
            }
            is ItemSelectorSelectionViewHolder -> {
                // Modifier headers are bound with no callbacks at all.
                itemSelectorBinder.bindNotes(getItem(position) as DisplayItemSelector.ModifierHeader, holder)
            }
            is ProductOptionViewHolder -> {
                // Single-choice modifiers get the click and more-info callbacks but no delete
                // callback.
                itemSelectorBinder.bindDealVariationHeaderCard(
                    getItem(position) as DisplayItemSelector.Modifier,
                    holder,
                    clickListener,
                    moreInfoClickListener
                )
            }
            is ModifierMultipleViewHolder -> {
                // Multiple-choice modifiers also get the delete callback, in addition to click and
                // more-info.
                itemSelectorBinder.bindDealVariationWithImage(
                    getItem(position) as DisplayItemSelector.Modifier,
                    holder,
                    deleteClickListener,
                    clickListener,
                    moreInfoClickListener
                )
            }
            is ComplexItemViewHolder -> {
                // Variation headers bind item data only.
                itemSelectorBinder.bindVariationHeader(getItem(position) as DisplayItemSelector.VariationHeader, holder)
            }
            is ItemSelectorVariationViewHolder -> {
                itemSelectorBinder.bindProductItem(
                    getItem(position) as DisplayItemSelector.Variation,
                    holder,
                    clickListener,
                    moreInfoClickListener
                )
            }
            is DealVariationViewHolder -> {
                // Single-choice deal variations built while the image flag was off land here, with
                // click and more-info callbacks.
                itemSelectorBinder.bindDealVariation(
                    getItem(position) as DisplayItemSelector.DealVariation,
                    holder,
                    clickListener,
                    moreInfoClickListener
                )
            }
            is ItemSelectorProductViewHolder -> {
                // Type-7 deal variations get both image flags and all three item callbacks.
                itemSelectorBinder.bindModifierMultiple(
                    getItem(position) as DisplayItemSelector.DealVariation,
                    holder,
                    selectionState?.menuSelectorDealVariationImageVisibleFeatureIsEnabled == true,
                    selectionState?.isImagesDynamicAspectRatioFeatureEnabled == true,
                    deleteClickListener,
                    clickListener,
                    moreInfoClickListener
                )
            }
            is MissedItemViewHolder -> {
                // The missed-item reminder binds no item data, and getItem is never read for it.
                itemSelectorBinder.bindMissedItemsReminder(holder, itemMissingReminderListener)
            }
            is ItemSelectorFreeItemHeaderViewHolder -> {
                val displayItems = getItem(position) as DisplayItemSelector.FreeItemHeader
                // Free item headers bind through the holder's own bind, bypassing
                // ItemSelectorBinder.
                holder.bind(displayItems)
            }
            is SingleFreeItemHeaderViewHolder -> {
                val displayItem = getItem(position) as DisplayItemSelector.SingleFreeItemHeader
                // The single free item header binds with the aspect-ratio flag, matching the
                // layout choice made at creation.
                itemSelectorBinder.bindDealVariationDoneButton(
                    displayItem,
                    holder,
                    selectionState?.isImagesDynamicAspectRatioFeatureEnabled == true
                )
            }
            is DietaryInfoViewHolder -> {
                val displayItem = getItem(position) as DisplayItemSelector.ProductDetailsItem.DietaryInfo
                itemSelectorBinder.bindDietaryInfo(displayItem, holder)
            }

            is ProductDetailsHeaderViewHolder -> {
                val displayItem = getItem(position) as DisplayItemSelector.ProductDetailsItem.Header
                itemSelectorBinder.bindProductDetailsHeader(displayItem, holder)
            }
            is ProductDetailsDisclaimerViewHolder -> {
                val displayItem = getItem(position) as DisplayItemSelector.ProductDetailsItem.Disclaimer
                itemSelectorBinder.bindProductDetailsDisclaimer(displayItem, holder)
            }
            is ProductDetailsEnergyLabelViewHolder -> {
                val displayItem =
                    getItem(position) as DisplayItemSelector.ProductDetailsItem.EnergyProductSheet
                itemSelectorBinder.bindProductDetailsEnergySheet(displayItem, holder)
            }
            is NotesViewHolder -> {
                val displayItem = getItem(position) as DisplayItemSelector.Notes
                // Notes rows receive the navigation callback and removeNote, keyed by the item's
                // own data.
                itemSelectorBinder.bindCustomizations(displayItem, holder, goToNotesScreen, removeNote)
            }
            is DealVariationViewHolderWithImage -> {
                val displayItem = getItem(position) as DisplayItemSelector.DealVariation
                // Single-choice deal variations built while the image flag was on arrive here. The
                // mapper receives the callbacks and turns the item into a view state, and only
                // that view state reaches the binder.
                val uiModel = itemImageDealVariationUiModelFactory.buildViewState(
                    data = displayItem,
                    isImagesDynamicAspectRatioFeatureEnabled = selectionState?.isImagesDynamicAspectRatioFeatureEnabled == true,
                    clickListener = clickListener,
                    moreInfoClickListener = moreInfoClickListener
                )
                itemSelectorBinder.bindHeader(uiModel, holder)
            }
            is ItemRecommendationsCarouselViewHolder -> {
                val displayItem = getItem(position) as DisplayItemSelector.ItemRecommendationsCarousel
                // Recommendation carousels bind item data only; their image lookup was given to
                // the holder at creation.
                itemSelectorBinder.bindCarouselVariation(displayItem, holder)
            }

            is VariationCarouselViewHolder -> {
                // Carousel variations also pass clickListener here, although the holder already
                // received it at creation.
                itemSelectorBinder.bindVariation(
                    getItem(position) as DisplayItemSelector.CarouselVariation,
                    holder,
                    clickListener
                )
            }
            is DishCardViewHolder -> {
                // Deal group header cards use dealVariationHeaderClickListener, not the general
                // clickListener.
                itemSelectorBinder.bindDealVariationHeader(
                    getItem(position) as DisplayItemSelector.DealGroupHeaderCard,
                    holder,
                    dealVariationHeaderClickListener
                )
            }
            is DealVariationDoneButtonViewHolder -> {
                // Only the item's isEnabled flag is passed; the holder received the done-button
                // callback at creation.
                itemSelectorBinder.bindFreeItemHeader(
                    (getItem(position) as DisplayItemSelector.DealGroupDoneButton).isEnabled,
                    holder
                )
            }
        }
    }

    /**
     * Creates but never binds a holder for a view type produced by getItemViewType. XML holders
     * inflate with the parent for layout params but attach false, because RecyclerView attaches
     * the view itself; Compose holders get a fresh ComposeView on the parent's context. An unknown
     * type throws.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder = when (viewType) {
        ITEM_VIEW_TYPE_HEADER -> {
            // The header layout is chosen by the aspect-ratio flag at creation time.
            val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            HeaderViewHolder(
                imageLoader = imageLoader,
                itemView = if (selectionState?.isImagesDynamicAspectRatioFeatureEnabled == true) {
                    layoutInflater.inflate(R.layout.item_selector_header_auto_aspect_ratio, parent, false)
                } else {
                    layoutInflater.inflate(R.layout.item_selector_header, parent, false)
                }
            )
        }
        // Customizations render through Compose, so no layout is inflated.
        ITEM_VIEW_TYPE_CUSTOMIZATIONS -> {
            ProductCustomizationsViewHolder(
                composeView = ComposeView(parent.context)
            )
        }
        ITEM_VIEW_TYPE_MODIFIER_HEADER -> {
            val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            ItemSelectorSelectionViewHolder(
                itemView = layoutInflater.inflate(R.layout.item_selector_modifier_header, parent, false)
            )
        }
        // One inflated view serves both objects: InitialProductInfoViewHolder is built over it and
        // passed to the outer holder alongside the same view.
        ITEM_VIEW_TYPE_MODIFIER_SINGLE -> {
            val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(R.layout.item_selector_modifier_single, parent, false)
            val viewHolder = InitialProductInfoViewHolder(view)
            ProductOptionViewHolder(
                itemView = view,
                initialProductInfoViewHolder = viewHolder,
                iconographyFormatFactory = iconographyFormatFactory
            )
        }
        // Type 3 serves only Modifier items; multiple-choice deal variations use type 7 and their
        // own holder.
        ITEM_VIEW_TYPE_MODIFIER_MULTIPLE_OR_VARIATION -> {
            val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(R.layout.item_selector_modifier_or_variation_multiple, parent, false)
            val viewHolder = InitialProductInfoViewHolder(view)
            ModifierMultipleViewHolder(
                itemView = view,
                initialProductInfoViewHolder = viewHolder,
                iconographyFormatFactory = iconographyFormatFactory
            )
        }
        ITEM_VIEW_TYPE_VARIATION_HEADER -> {
            val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            ComplexItemViewHolder(
                itemView = layoutInflater.inflate(R.layout.item_selector_variation_header, parent, false)
            )
        }
        // Variations use the same InitialProductInfoViewHolder pairing as modifiers, but with the
        // variation layout.
        ITEM_VIEW_TYPE_VARIATION -> {
            val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(R.layout.item_selector_variation, parent, false)
            val viewHolder = InitialProductInfoViewHolder(view)
            ItemSelectorVariationViewHolder(
                itemView = view,
                initialProductInfoViewHolder = viewHolder,
                iconographyFormatFactory = iconographyFormatFactory
            )
        }
        // One view type yields one of two holder classes, depending on the image flag at creation,
        // and onBindViewHolder tells them apart by class.
        ITEM_VIEW_TYPE_DEAL_VARIATION_SINGLE -> {
            if (selectionState?.menuSelectorDealVariationImageVisibleFeatureIsEnabled == true) {
                val view = ComposeView(parent.context)
                DealVariationViewHolderWithImage(
                    composeView = view,
                    getDishImageUri = imageProvider::getDishImage,
                    getLegacyDishImageUri = imageProvider::getLegacyDishImage
                )
            } else {
                val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Without the image flag, a single-choice deal variation reuses the plain
                // variation layout.
                val view = layoutInflater.inflate(R.layout.item_selector_variation, parent, false)
                val viewHolder = InitialProductInfoViewHolder(view)
                DealVariationViewHolder(
                    itemView = view,
                    initialProductInfoViewHolder = viewHolder,
                    iconographyFormatFactory = iconographyFormatFactory
                )
            }
        }
        // The layout follows the aspect-ratio flag, and this holder alone among the modifier-style
        // holders also takes imageLoader.
        ITEM_VIEW_TYPE_DEAL_VARIATION_MULTIPLE_OR_VARIATION -> {
            val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(
                if (selectionState?.isImagesDynamicAspectRatioFeatureEnabled == true) {
                    R.layout.item_selector_modifier_or_variation_multiple_with_auto_aspect_ratio
                } else {
                    R.layout.item_selector_modifier_or_variation_multiple
                },
                parent,
                false
            )
            val viewHolder = InitialProductInfoViewHolder(view)
            ItemSelectorProductViewHolder(
                itemView = view,
                initialProductInfoViewHolder = viewHolder,
                iconographyFormatFactory = iconographyFormatFactory,
                imageLoader = imageLoader
            )
        }
        // The reminder row inflates a fixed layout with no flag check.
        ITEM_VIEW_TYPE_MISSED_ITEM -> {
            val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            MissedItemViewHolder(
                itemView = layoutInflater.inflate(R.layout.item_selector_missing_item_reminder, parent, false)
            )
        }

        ITEM_VIEW_TYPE_FREE_ITEM_HEADER -> {
            ItemSelectorFreeItemHeaderViewHolder(ComposeView(parent.context))
        }
        ITEM_VIEW_TYPE_SINGLE_FREE_ITEM_HEADER -> {
            val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // The single free item header, like the main header, switches layout on the
            // aspect-ratio flag and takes imageLoader.
            SingleFreeItemHeaderViewHolder(
                imageLoader = imageLoader,
                itemView = if (selectionState?.isImagesDynamicAspectRatioFeatureEnabled == true) {
                    layoutInflater.inflate(R.layout.item_selector_single_free_item_header_with_auto_aspect_ratio, parent, false)
                } else {
                    layoutInflater.inflate(R.layout.item_selector_single_free_item_header, parent, false)
                }
            )
        }
        // Dietary info, product details header, disclaimer and energy section all inflate the same
        // layout but keep separate view types, so the recycled pool never hands one of these
        // holder classes to another's items.
        ITEM_VIEW_DIETARY_INFO -> {
            val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            DietaryInfoViewHolder(
                itemView = layoutInflater.inflate(R.layout.item_selector_product_details, parent, false)
            )
        }
        ITEM_VIEW_PRODUCT_DETAILS_HEADER -> {
            val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The product header's four callbacks are grouped into one events object, built anew
            // for each holder.
            val productDetailsHeaderInteractionEvents = ProductDetailsHeaderInteractionEvents(
                onItemSelected = clickListener,
                onDepositClicked = depositInfoClickListener,
                onOverLimitDescriptionShowMoreClicked = onOverLimitDescriptionShowMoreClicked,
                onEnergyLabelClicked = energyLabelClickListener
            )
            // The aspect-ratio flag is fixed into this holder at creation rather than passed at
            // bind time.
            ProductDetailsHeaderViewHolder(
                itemView = layoutInflater.inflate(R.layout.item_selector_product_details, parent, false),
                imageProvider = imageProvider,
                interactionEvents = productDetailsHeaderInteractionEvents,
                onLogEvent = onEnergyLabelLogEvent,
                isImagesDynamicAspectRatioFeatureEnabled = selectionState?.isImagesDynamicAspectRatioFeatureEnabled == true
            )
        }
        ITEM_VIEW_PRODUCT_DETAILS_DISCLAIMER -> {
            val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            ProductDetailsDisclaimerViewHolder(
                itemView = layoutInflater.inflate(R.layout.item_selector_product_details, parent, false)
            )
        }
        ITEM_VIEW_TYPE_NOTES -> {
            NotesViewHolder(
                composeView = ComposeView(parent.context)
            )
        }
        ITEM_VIEW_TYPE_ENERGY_SECTION -> {
            val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The energy section receives its click callback at creation.
            ProductDetailsEnergyLabelViewHolder(
                itemView = layoutInflater.inflate(R.layout.item_selector_product_details, parent, false),
                onEnergyLabelProductSheetSectionClicked = onEnergyLabelProductSheetSectionClicked
            )
        }
        ITEM_VIEW_TYPE_STARTER_VARIATION_CAROUSEL -> {
            // The holder receives only the dish image lookup and no click callback.
            ItemRecommendationsCarouselViewHolder(ComposeView(parent.context), imageProvider::getDishImage)
        }
        ITEM_VIEW_TYPE_VARIATION_CAROUSEL -> {
            val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The carousel holder gets clickListener and the money formatter at creation.
            VariationCarouselViewHolder(
                itemView = layoutInflater.inflate(R.layout.item_deal_variation_carousel, parent, false),
                onItemSelected = clickListener,
                moneyFormatter = moneyFormatter
            )
        }
        ITEM_VIEW_TYPE_DEAL_VARIATION_GROUP -> {
            val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Deal group header cards use their own layout and imageLoader.
            DishCardViewHolder(
                itemView = layoutInflater.inflate(R.layout.item_deal_variation_header_card, parent, false),
                imageLoader = imageLoader
            )
        }
        ITEM_VIEW_TYPE_DEAL_VARIATION_DONE_BUTTON -> {
            // The done button's click callback is fixed at creation; binding supplies only the
            // enabled state.
            DealVariationDoneButtonViewHolder(dealVariationDoneButtonClickListener, ComposeView(parent.context))
        }
        else -> throw Exception("Missing a view type")
    }

    /**
     * The Pair carries the feature flags first and the items second. Flags are stored before
     * submitList, so any holder created or bound for the new list reads them. submitList diffs
     * against the current list with MenuItemDiffCallback, and getItem keeps returning old items
     * until the commit callback runs.
     */
    internal fun submitData(newData: Pair<DisplayItemSelector.DisplayItemSelectorFeatures, List<DisplayItemSelector>>) {
        selectionState = newData.first
        // Cached placeholder views were built and bound against the previous list and features.
        // Clearing them here, and again once the diff is committed, makes createPlaceholderView
        // build fresh views for the new data.
        viewsByPosition.clear()

        // Placeholders created while the diff is still running are bound to old-list items, and
        // the commit-time clear drops those too.
        submitList(newData.second) { viewsByPosition.clear() }
    }

    /**
     * View type ids must stay distinct, because RecyclerView pools holders by this number; they
     * are compared only within this adapter.
     */
    companion object {
        private const val ITEM_VIEW_TYPE_HEADER = 0
        private const val ITEM_VIEW_TYPE_MODIFIER_HEADER = 1
        private const val ITEM_VIEW_TYPE_MODIFIER_SINGLE = 2
        private const val ITEM_VIEW_TYPE_MODIFIER_MULTIPLE_OR_VARIATION = 3
        private const val ITEM_VIEW_TYPE_VARIATION_HEADER = 4
        private const val ITEM_VIEW_TYPE_VARIATION = 5
        private const val ITEM_VIEW_TYPE_DEAL_VARIATION_SINGLE = 6
        private const val ITEM_VIEW_TYPE_DEAL_VARIATION_MULTIPLE_OR_VARIATION = 7
        private const val ITEM_VIEW_TYPE_MISSED_ITEM = 8
        private const val ITEM_VIEW_TYPE_FREE_ITEM_HEADER = 9
        private const val ITEM_VIEW_TYPE_SINGLE_FREE_ITEM_HEADER = 10
        private const val ITEM_VIEW_DIETARY_INFO = 11
        private const val ITEM_VIEW_PRODUCT_DETAILS_HEADER = 12
        private const val ITEM_VIEW_PRODUCT_DETAILS_DISCLAIMER = 13
        private const val ITEM_VIEW_TYPE_NOTES = 14
        private const val ITEM_VIEW_TYPE_CUSTOMIZATIONS = 15
        private const val ITEM_VIEW_TYPE_ENERGY_SECTION = 16
        private const val ITEM_VIEW_TYPE_STARTER_VARIATION_CAROUSEL = 17
        private const val ITEM_VIEW_TYPE_VARIATION_CAROUSEL = 18
        private const val ITEM_VIEW_TYPE_DEAL_VARIATION_GROUP = 19
        private const val ITEM_VIEW_TYPE_DEAL_VARIATION_DONE_BUTTON = 20
    }
}
