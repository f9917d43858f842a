/*
 * Shows a restaurant's menu landing page as one RecyclerView list of ShowcaseListItem rows, using
 * ListAdapter so that each new list is diffed against the old one by DisplayItemDiffCallback.
 * updateMenu stores the restaurant id, layout mode and feature flags, then submits the list.
 * getItemViewType maps each item to an integer view type, onCreateViewHolder turns that number
 * into a holder class, and onBindViewHolder dispatches on the holder's class to give it its data
 * and the callbacks from Parameters. Flags read in onCreateViewHolder stay fixed in a holder from
 * the moment it is created, while flags read in onBindViewHolder apply on every bind.
 */
package app.menu.landing

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.basket.display.DisplayCategory
import app.basket.display.DisplayMenu
import app.basket.display.DisplayType
import app.basket.display.MenuItem2
import app.basket.display.MenuShowcaseCategory
import app.basket.events.CourierBannerEvent
import app.basket.fees2.CategoryUiModelFactory
import app.basket.fees2.MenuItemUiModelFactory
import app.landing.header.IgnoreItemBinding
import app.landing.header.LandingPageHeaderBinding
import app.loyalty.state.LoyaltyCard
import app.media.ImageLoader2
import app.menu.header.MenuHeaderUiMapper2
import app.menu.item.MenuItemMapper
import app.menu.pricing2.EnergyIntakeMessageRule
import app.resources4.R
import app.weldetor.model.WeldeTorProgress
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.analytics.carousel.TrackingLinearLayoutManager
import com.renvalio.imageprovider.ImageUrlProvider
import app.renrenex.logging.RenreNexLogger
import com.renvalio.menu.ui.adapter.UnknownViewHolderException
import com.renvalio.menu.ui.adapter.viewholder.ItemViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.CalorieIntakeMessageViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.CategoryHeaderViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.ColophonViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.FooterViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.HeaderComposeViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.HeaderViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.IgnoreViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.ImageCategoryViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.ItemCategoryViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.ItemProductComposeViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.RenreNexCardViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.ShimmerViewHolder
import com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.ShowcaseContainerViewHolder
import kotlinx.coroutines.CoroutineScope
import function.Lambda1
import function.Lambda4
import menu.carousel.offers.CarouselOffer
import menu.header.actions.CategoryPresenter
import menu.header.actions.MenuHeaderPresenter
import menu.header.actions.MenuItemPresenter
import menu.header.actions.ShowcaseCarouselPresenter
import servicetype.ServiceTypeToggleAction

/**
 * The constructor takes only the Parameters bundle. The list contents, the restaurant id and the
 * flags arrive later through updateMenu or showLoading.
 */
internal class MenuLandingAdapter constructor(
    private val params: Parameters,
) : ListAdapter<ShowcaseListItem, RecyclerView.ViewHolder>(
    DisplayItemDiffCallback()
) {

    /**
     * This is lateinit and is set only by updateMenu. Creating an image category or legacy product
     * holder, or binding a compose product row, before the first updateMenu throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var restaurantId: String
    /**
     * This is also lateinit and is set only by updateMenu. getCategoryViewType reads it for every
     * CategoryItem, and onCreateViewHolder reads it for calorie message rows, so the mode must be
     * set before such items are submitted.
     */
    private lateinit var menuLayoutType: DisplayMode
    /**
     * Chooses the compose product holder or the inflated layout holder. It is read only when a
     * product holder is created.
     */
    private var useComposeDishImages: Boolean = false
    /**
     * Chooses the compose header holder or the layout binding header holder. Like the dish image
     * flag, it is read only at creation time.
     */
    private var useComposeHeader: Boolean = false
    /**
     * Copied from the cashback feature flag and passed to the compose header builder on every
     * bind, so a changed value reaches headers that already exist on their next bind.
     */
    private var showCategoryFlag: Boolean = false
    /**
     * Copied from the offer banner feature flag and passed to the compose header builder as
     * isMenuHeaderOfferBannerFeatureEnabled on every bind.
     */
    private var showRecommendationFlag: Boolean = false
    /**
     * Used both at creation time, to pick the image category layout, and at bind time, for the
     * showcase, image category and compose product rows and for the payload rebind.
     */
    private var useAutoAspectRatio: Boolean = false

    /**
     * Gathers every click and tracking callback, the binders and UI model factories, and the image
     * helpers the rows need. onBindViewHolder and onCreateViewHolder run inside with(params), so
     * bare names such as headerBinder or imageProvider there resolve to these properties.
     */
    data class Parameters(
        val reviewsClickListener: () -> Unit,
        val footerClickListener: () -> Unit,
        val categoryClickListener: Lambda1<DisplayCategory, Unit>,
        val itemClickListener: Lambda4<String, MenuItem2.CatalogItem.MenuShowcaseItem, Int, DisplayType, Unit>,
        val weldeTorInfoClickListener: Lambda1<WeldeTorProgress.GeneralInfo, Unit>,
        val weldeTorDetailsClickListener: Lambda1<WeldeTorProgress, Unit>,
        val deliveryFeesClickListener: () -> Unit,
        val serviceFeesClickListener: () -> Unit,
        val professionalTraderClickListener: () -> Unit,
        val infoButtonClickListener: () -> Unit,
        val openMapButtonClickListener: () -> Unit,
        val addedFeeClickListener: () -> Unit,
        val valviVanClickListener: () -> Unit,
        val shareClickListener: Lambda1<String, Unit>,
        val offerPillClickListener: Lambda1<CarouselOffer, Unit>,
        val trackDishShowcaseIsVisibleAfterAppBarScroll: Lambda1<TrackingLinearLayoutManager, Unit>,
        val trackDishShowcaseIsVisibleAfterNestedScrollViewScroll: Lambda1<TrackingLinearLayoutManager, Unit>,
        val addHighlightToBasketListener: Lambda4<String, MenuItem2.CatalogItem, Int, DisplayType, Unit>,
        val onDisplayItemClickListener: (MenuItem2, Int) -> Unit,
        val offlineClickListener: () -> Unit,
        val quickAddToBasketListener: (MenuItem2.CatalogItem.RestaurantItem, Int) -> Unit,
        val onEuCommissionLinkClickListener: Lambda1<String, Unit>,
        val onSendEmailClickListener: Lambda1<String, Unit>,
        val onLearnMoreClickListener: Lambda1<String, Unit>,
        val renreNexCardClickListener: Lambda1<String, Unit>,
        val calorieIntakeMessageResolver: EnergyIntakeMessageRule,
        val headerBinder: MenuHeaderPresenter,
        val headerUiModelFactory: MenuHeaderUiMapper2,
        val showcaseContainerBinder: ShowcaseCarouselPresenter,
        val imageCategoryBinder: CategoryPresenter,
        val itemBinder: MenuItemPresenter,
        val itemProductUiModelFactory: MenuItemMapper,
        val imageLoader: ImageLoader2,
        val brandResourceString: String,
        val infoEmail: String?,
        val coroutineScope: CoroutineScope,
        val trackSnowplowEvent: Lambda1<SnowplowCarouselTrackingData, Unit>,
        val seeAllClickListener: Lambda4<MenuShowcaseCategory, DisplayType, SnowplowCarouselTrackingData, String, Unit>,
        val productInBasketUiFactory: MenuItemUiModelFactory,
        val itemCategoryUiFactory: CategoryUiModelFactory,
        val toCourierClicked: () -> Unit,
        val toDroneClicked: Lambda1<CourierBannerEvent, Unit>,
        val imageProvider: ImageUrlProvider,
        val logRenreNex: RenreNexLogger,
        val onLoyaltyBannerClicked: Lambda1<LoyaltyCard, Unit>,
        val onLoyaltyBannerDisplayed: Lambda1<LoyaltyCard, Unit>,
        val onServiceTypeToggleClicked: Lambda1<ServiceTypeToggleAction, Unit>,
        val allFeesClickListener: () -> Unit
    )

    /**
     * The integer view type ids. They must stay distinct, because onCreateViewHolder picks the
     * holder class by value and throws UnknownViewHolderException for any number it does not list.
     */
    companion object {
        // Returned for virtual categories, for category items in a layout mode that is neither
        // list kind, and for any ShowcaseListItem subtype with no branch of its own.
        private const val VIEW_TYPE_IGNORE = 0
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_DISH_SHOWCASE = 2
        private const val VIEW_TYPE_COMPOSE_CATEGORY = 3
        private const val VIEW_TYPE_COMPOSE_CATEGORY_HEADER = 4
        private const val VIEW_TYPE_IMAGE_CATEGORY = 5
        private const val VIEW_TYPE_PRODUCT = 6
        private const val VIEW_TYPE_ITEM_IN_BASKET = 7
        private const val VIEW_TYPE_CALORIE_INTAKE_MESSAGE = 8
        private const val VIEW_TYPE_FOOTER = 9
        private const val VIEW_TYPE_SHIMMER = 10
        private const val VIEW_TYPE_COLOPHON = 11
        private const val VIEW_TYPE_PHARMACY_LICENSE_CARDS = 12
    }

    /**
     * Chooses the view type from the item's subtype alone, except for categories, which also
     * depend on isVirtual and the layout mode. For example, a ShowcaseListItem.Separator becomes
     * VIEW_TYPE_FOOTER and a ShowcaseListItem.MenuItem2 becomes the calorie intake message row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is ShowcaseListItem.CategoryItem -> getCategoryViewType(item.displayCategory)
            is ShowcaseListItem.HeaderItem -> VIEW_TYPE_HEADER
            is ShowcaseListItem.ShowcaseContainerItem -> VIEW_TYPE_DISH_SHOWCASE
            is ShowcaseListItem.ImageCategoryItem -> {
                // A virtual image category gets the ignore row instead of an image card, the same
                // rule getCategoryViewType applies to plain categories.
                if (item.displayCategory.isVirtual) {
                    VIEW_TYPE_IGNORE
                } else {
                    VIEW_TYPE_IMAGE_CATEGORY
                }
            }
            is ShowcaseListItem.MenuItem2 -> VIEW_TYPE_CALORIE_INTAKE_MESSAGE
            is ShowcaseListItem.Separator -> VIEW_TYPE_FOOTER
            is ShowcaseListItem.ColophonItem -> VIEW_TYPE_COLOPHON
            is ShowcaseListItem.ShimmerItem -> VIEW_TYPE_SHIMMER
            is ShowcaseListItem.RestaurantItem -> VIEW_TYPE_PRODUCT
            is ShowcaseListItem.BasketItem -> VIEW_TYPE_ITEM_IN_BASKET
            is ShowcaseListItem.RenreNexItem -> VIEW_TYPE_PHARMACY_LICENSE_CARDS
            else -> VIEW_TYPE_IGNORE
        }
    }

    /**
     * Virtual categories always give VIEW_TYPE_IGNORE. Otherwise the layout mode decides:
     * ITEMS_LIST gives the compose category header (4), CATEGORY_LIST gives the compose category
     * card (3), and any other mode gives the ignore row.
     */
    private fun getCategoryViewType(category: DisplayCategory): Int {
        return when {
            category.isVirtual -> VIEW_TYPE_IGNORE
            menuLayoutType == DisplayMode.ITEMS_LIST -> VIEW_TYPE_COMPOSE_CATEGORY_HEADER
            menuLayoutType == DisplayMode.CATEGORY_LIST -> VIEW_TYPE_COMPOSE_CATEGORY
            else -> VIEW_TYPE_IGNORE
        }
    }

//    __________________onBind___________________
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ): Unit = with(params) {
        // Dispatch goes by holder class rather than by view type. The hard casts on getItem below
        // hold because each holder class is created only for the view type that its item subtype
        // maps to. Holders without a branch here, such as IgnoreViewHolder, get no bind at all.
        when (holder) {
            is HeaderViewHolder -> headerBinder
                .bind(
                    intent = (getItem(position) as ShowcaseListItem.HeaderItem).intent,
                    displayMenu = (getItem(position) as ShowcaseListItem.HeaderItem).displayMenu,
                    reviewsClickListener = reviewsClickListener,
                    weldeTorInfoClickListener = weldeTorInfoClickListener,
                    weldeTorDetailsClickListener = weldeTorDetailsClickListener,
                    deliveryFeesClickListener = deliveryFeesClickListener,
                    professionalTraderClickListener = professionalTraderClickListener,
                    addedFeeClickListener = addedFeeClickListener,
                    valviVanClickListener = valviVanClickListener,
                    infoButtonClickListener = infoButtonClickListener,
                    droneBannerClickListener = toDroneClicked,
                    courierBannerClickListener = toCourierClicked,
                    openMapButtonClickListener = openMapButtonClickListener,
                    serviceFeesClickListener = serviceFeesClickListener,
                    shareClickListener = shareClickListener,
                    offerPillClickListener = offerPillClickListener,
                    headerView = holder,
                )
            is HeaderComposeViewHolder -> {
                // The header item is read twice, once here and once in the next line; both reads
                // return the same item for this position.
                val displayMenu = (getItem(position) as ShowcaseListItem.HeaderItem).displayMenu
                val intent = (getItem(position) as ShowcaseListItem.HeaderItem).intent
                // buildMenuHeader may return null. In that case also is skipped and the holder
                // keeps whatever it showed before, so a recycled header shows its previous model.
                headerUiModelFactory.buildMenuHeader(
                    displayMenu = displayMenu,
                    reviewsClickListener = reviewsClickListener,
                    deliveryFeesClickListener = deliveryFeesClickListener,
                    addedFeesClickListener = addedFeeClickListener,
                    serviceFeesClickListener = serviceFeesClickListener,
                    professionalTraderClickListener = professionalTraderClickListener,
                    openAboutUs = infoButtonClickListener,
                    shareClickListener = shareClickListener,
                    valviVanClickListener = valviVanClickListener,
                    weldeTorInfoClickListener = weldeTorInfoClickListener,
                    weldeTorDetailsClickListener = weldeTorDetailsClickListener,
                    onClickDroneBanner = toDroneClicked,
                    onClickCourierBanner = toCourierClicked,
                    onClickOpenMap = openMapButtonClickListener,
                    onLoyaltyBannerClicked = onLoyaltyBannerClicked,
                    onLoyaltyBannerDisplayed = onLoyaltyBannerDisplayed,
                    onOfferPillClick = offerPillClickListener,
                    intent = intent,
                    isCashbackFeatureEnabled = showCategoryFlag,
                    isMenuHeaderOfferBannerFeatureEnabled = showRecommendationFlag,
                    onServiceTypeToggleClicked = onServiceTypeToggleClicked,
                    allFeesClickListener = allFeesClickListener
                )?.also { headerUiModel ->
                    holder.bind(uiModel = headerUiModel)
                }
            }
            is ShowcaseContainerViewHolder -> {
                // The whole list item is passed through as viewType, and showcaseContainerBinder
                // works out the carousel contents from it.
                val item = getItem(position)
                showcaseContainerBinder
                    .bind(
                        view = holder,
                        viewType = item,
                        isImagesDynamicAspectRatioFeatureEnabled = useAutoAspectRatio,
                        clickListener = itemClickListener,
                        addToBasketListener = addHighlightToBasketListener,
                        trackDishShowcaseIsVisibleAfterAppBarScroll = trackDishShowcaseIsVisibleAfterAppBarScroll,
                        trackDishShowcaseIsVisibleAfterNestedScrollViewScroll = trackDishShowcaseIsVisibleAfterNestedScrollViewScroll,
                        trackSnowplowEvent = trackSnowplowEvent,
                        seeAllClickListener = seeAllClickListener
                    )
            }

            is ItemCategoryViewHolder -> {
                // The outer item is kept because both the category argument and the
                // displayCategory argument below read from it.
                val category = getItem(position) as ShowcaseListItem.CategoryItem
                val displayCategory = category.displayCategory
                // Scans currentList from the start on every bind to find the first CategoryItem,
                // so every category card is told which category leads the list. If there is none
                // the value is null and the factory gets a null firsCategory.
                val firstItem =
                    (currentList.firstOrNull { it is ShowcaseListItem.CategoryItem })
                        as? ShowcaseListItem.CategoryItem

                holder.bind(
                    data = itemCategoryUiFactory.create(
                        category = displayCategory,
                        firsCategory = firstItem?.displayCategory,
                        displayCategory = category.displayCategory,
                        clickListener = categoryClickListener
                    )
                )
            }

            is CategoryHeaderViewHolder -> {
                // Only the item at index 3 of the current list can count as the category under
                // highlights. getOrNull gives null for lists shorter than four items, and then the
                // comparison below is false.
                val lastCategoryModelIndex = 3
                val lastCategoryModel =
                    currentList.getOrNull(lastCategoryModelIndex)
                val currentDisplayCategory = (getItem(position) as ShowcaseListItem.CategoryItem).displayCategory
                // isCategoryUnderHighlights needs two things: the list must end with a showcase
                // container, and this category must equal (by equals) the category at index 3. For
                // example, in a 6 item list ending with a ShowcaseContainerItem whose index 3
                // holds category C, only C's header gets true. isLastItemFooter is checked first,
                // and the list cannot be empty while a row is being bound.
                holder.bindCategory(
                    displayCategory = currentDisplayCategory,
                    isCategoryUnderHighlights = isLastItemFooter() && (currentDisplayCategory == (lastCategoryModel as? ShowcaseListItem.CategoryItem)?.displayCategory)
                )
            }

            is ImageCategoryViewHolder -> {
                val imageCategoryItem = getItem(position) as ShowcaseListItem.ImageCategoryItem
                imageCategoryBinder
                    .bind(
                        displayCategory = imageCategoryItem.displayCategory,
                        clickListener = categoryClickListener,
                        view = holder,
                        isImagesDynamicAspectRatioFeatureEnabled = useAutoAspectRatio
                    )
            }

            is ItemViewHolder.ProductViewHolder -> {
                // bindItem receives the adapter position together with the click and quick add
                // callbacks, so those callbacks can report which row was used.
                itemBinder.bindItem(
                    position = position,
                    data = (getItem(position) as ShowcaseListItem.RestaurantItem).restaurantItem,
                    view = holder,
                    clickListener = onDisplayItemClickListener,
                    offlineClickListener = offlineClickListener,
                    quickAddToBasketListener = quickAddToBasketListener
                )
            }
            is ItemProductComposeViewHolder -> {
                // In spite of its name, this holds the restaurantItem payload of the row, not a
                // position.
                val positionInList = (getItem(position) as ShowcaseListItem.RestaurantItem).restaurantItem
                // The index of the last row in the whole list, not just among products. With 10
                // rows, only a product at position 9 gets isLastItem true.
                val positionItem = currentList.lastIndex
                holder.bind(
                    uiModel = itemProductUiModelFactory.createItemModel(
                        data = positionInList,
                        restaurantId = restaurantId,
                        position = position,
                        isLastItem = position == positionItem,
                        itemClickListener = onDisplayItemClickListener,
                        offlineClickListener = offlineClickListener,
                        quickAddToBasketListener = quickAddToBasketListener,
                        isImagesDynamicAspectRatioFeatureEnabled = useAutoAspectRatio
                    )
                )
            }
            is ItemViewHolder.ItemGlobalInBasketWithQuantityViewHolder -> {
                // lastInGroup comes from isFollowedByBasketItem, which is true when the next row
                // is not a basket item. In [Basket, Basket, Footer], position 0 gets false and
                // position 1 gets true.
                val basket = (getItem(position) as ShowcaseListItem.BasketItem).basketItem
                holder.bind(
                    productInBasketUiFactory.create(
                        position = position,
                        data = basket,
                        lastInGroup = isFollowedByBasketItem(position),
                        clickListener = onDisplayItemClickListener
                    )
                )
            }

            is ShimmerViewHolder -> holder.showShimmer()

            is CalorieIntakeMessageViewHolder -> {
                // This is a safe cast followed by null checks. If the item is not this subtype,
                // has no displayMenu, or the resolver finds no message id, bindMessage is not
                // called and the holder keeps its earlier content.
                val menuItem = getItem(position) as? ShowcaseListItem.MenuItem2
                menuItem?.displayMenu?.let { menu ->
                    calorieIntakeMessageResolver.resolveIntakeMessageId(menu)?.let { unit ->
                        holder.bindMessage(unit)
                    }
                }
            }
            is FooterViewHolder -> {
                // The footer needs only its click callback; the Separator item carries nothing
                // else that this bind uses.
                holder.bind(footerClickListener)
            }
            is ColophonViewHolder -> {
                // brandResourceString and infoEmail come from Parameters, not from the item, so
                // every colophon row shows the same values. infoEmail may be null.
                holder.bindColophon(
                    displayColophon = (getItem(position) as ShowcaseListItem.ColophonItem).displayColophon,
                    brandResourceString = brandResourceString,
                    infoEmail = infoEmail,
                    onEuCommissionLinkClickListener = onEuCommissionLinkClickListener,
                    onSendEmailClickListener = onSendEmailClickListener,
                    onLearnMoreClickListener = onLearnMoreClickListener,
                )
            }
            is RenreNexCardViewHolder -> {
                // The card holder gets method references, so image URLs are built and log lines
                // are written only when the holder calls them.
                val item = getItem(position) as ShowcaseListItem.RenreNexItem
                holder.bind(
                    displayPharmacyCards = item.displayPharmacyCards,
                    clickListener = renreNexCardClickListener,
                    getDishImageUri = imageProvider::getDishImage,
                    log = logRenreNex::log
                )
            }
        }
    }

    /**
     * Every branch returns early from inside with. An id that no branch matches reaches else and
     * throws UnknownViewHolderException.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = with(params) {
        when (viewType) {
            VIEW_TYPE_HEADER -> {

                // The header holder class is fixed here from useComposeHeader. Turning the flag on
                // or off later affects only header holders created afterwards.
                if (useComposeHeader) {
                    return HeaderComposeViewHolder(
                        view = ComposeView(parent.context),
                        getHeaderImageUri = imageProvider::getRestaurantImage
                    )
                }

                // The layout binding header is given the shared coroutineScope from Parameters so
                // that it can launch work tied to that scope.
                return HeaderViewHolder(
                    binding = LandingPageHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    coroutineScope = coroutineScope
                )
            }

            VIEW_TYPE_IMAGE_CATEGORY -> {
                // The layout resource is picked once, at creation time. A holder created under one
                // value of useAutoAspectRatio keeps that layout even though the aspect ratio flag
                // is also passed again on each bind.
                val resId = if (useAutoAspectRatio) {
                    R.layout.item_image_category_with_auto_aspect_ratio
                } else {
                    R.layout.item_image_category
                }
                val view = LayoutInflater.from(parent.context)
                    .inflate(resId, parent, false)
                // restaurantId is read once here and stored in the holder, so the holder keeps the
                // id that was current when it was created.
                return ImageCategoryViewHolder(
                    view = view,
                    restaurantId = restaurantId,
                    imageLoader = imageLoader
                )
            }

            VIEW_TYPE_DISH_SHOWCASE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_dish_showcase_container, parent, false)
                return ShowcaseContainerViewHolder(
                    view = view,
                    showcaseContainerBinder = showcaseContainerBinder
                )
            }

            VIEW_TYPE_COMPOSE_CATEGORY -> {
                return ItemCategoryViewHolder(compose = ComposeView(parent.context))
            }

            VIEW_TYPE_COMPOSE_CATEGORY_HEADER -> {
                return CategoryHeaderViewHolder(compose = ComposeView(parent.context))
            }

            VIEW_TYPE_PRODUCT -> {
                if (useComposeDishImages) {
                    return ItemProductComposeViewHolder(
                        ComposeView(parent.context),
                        getDishImageUri = imageProvider::getDishImage,
                        getLegacyDishImageUri = imageProvider::getLegacyDishImage,
                    )
                } else {
                    // Gets the LayoutInflater through the system service instead of
                    // LayoutInflater.from. Both yield the context's inflater.
                    val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        R.layout.item_global_product,
                        parent,
                        false
                    )
                    // As with image categories, the legacy product holder captures restaurantId at
                    // creation. The compose product path instead passes restaurantId on each bind.
                    return ItemViewHolder.ProductViewHolder(view, restaurantId)
                }
            }

            // A fresh ignore row is inflated from IgnoreItemBinding without attaching it to the
            // parent, since RecyclerView attaches rows itself.
            VIEW_TYPE_IGNORE -> {
                return IgnoreViewHolder(IgnoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            VIEW_TYPE_ITEM_IN_BASKET -> {
                return ItemViewHolder.ItemGlobalInBasketWithQuantityViewHolder(compose = ComposeView(parent.context))
            }

            VIEW_TYPE_CALORIE_INTAKE_MESSAGE -> {
                // showSeparator is fixed from menuLayoutType when the holder is created; it is
                // true only in ITEMS_LIST mode.
                return CalorieIntakeMessageViewHolder(
                    compose = ComposeView(parent.context),
                    showSeparator = menuLayoutType == DisplayMode.ITEMS_LIST
                )
            }

            VIEW_TYPE_FOOTER -> {
                return FooterViewHolder(view = ComposeView(parent.context))
            }

            VIEW_TYPE_SHIMMER -> {
                return ShimmerViewHolder(compose = ComposeView(parent.context))
            }

            VIEW_TYPE_COLOPHON -> {
                return ColophonViewHolder(compose = ComposeView(parent.context))
            }
            VIEW_TYPE_PHARMACY_LICENSE_CARDS -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_pharmacy_license_card, parent, false)
                return RenreNexCardViewHolder(view)
            }
            else -> throw UnknownViewHolderException
        }
    }

    /**
     * Partial bind path. Only the first payload is examined. When it is a BasketQuantityChange,
     * the holder is cast to ShowcaseContainerViewHolder and only its carousel is rebound with the
     * updated carousel and origin tracking, without a full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        payloads.firstOrNull()?.let { payload ->
            if (payload is BasketQuantityChange) {
                (holder as ShowcaseContainerViewHolder).bind(
                    payload.updatedCarousel,
                    useAutoAspectRatio,
                    params.trackSnowplowEvent,
                    params.seeAllClickListener,
                    payload.menuOriginTracking
                )
                // Returning here skips the full bind, so the rest of the showcase row is not
                // rebound for a basket quantity change.
                return
            }
        }
        // For an empty payload list or any other payload type, the base ListAdapter implementation
        // falls back to the two argument onBindViewHolder and does a full bind.
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Sets every field before submitList so that view types and holders computed for the new list
     * see the new layout mode, restaurant id and flags. submitList then diffs the new list against
     * the current one.
     */
    fun updateMenu(
        restaurantId: String,
        list: List<ShowcaseListItem>,
        menuLayoutType: DisplayMode,
        featureFlags: DisplayMenu.DisplayMenuFeatureFlags,
    ) {
        this.restaurantId = restaurantId
        this.menuLayoutType = menuLayoutType
        useComposeDishImages = featureFlags.isMenuItemProductComposeVersionFeatureEnabled
        useComposeHeader = featureFlags.isMenuHeaderComposeVersionFeatureEnabled
        showCategoryFlag = featureFlags.isCashbackFeatureEnabled
        useAutoAspectRatio = featureFlags.isImagesDynamicAspectRatioFeatureEnabled
        showRecommendationFlag = featureFlags.isMenuHeaderOfferBannerFeatureEnabled
        // If the same list instance is already current, ListAdapter ignores the submission, but
        // the new flag values stored above still take effect on later creates and binds.
        submitList(list)
    }

    /**
     * Replaces the whole list with a single shimmer row. Neither the shimmer view type nor its
     * holder reads restaurantId or menuLayoutType, so this works before the first updateMenu.
     */
    fun showLoading() {
        submitList(
            listOf(
                ShowcaseListItem.ShimmerItem
            )
        )
    }

//__________________bool functions___________________

    // True when the list ends with a showcase container
    private fun isLastItemFooter(): Boolean {
        // last() throws NoSuchElementException on an empty list. The only caller is a bind of a
        // category header, and at that point the list holds at least that row.
        return currentList.last() is ShowcaseListItem.ShowcaseContainerItem
    }

    // True for the last item or when the next item is not a basket item
    private fun isFollowedByBasketItem(position: Int): Boolean {
        // The final row has no successor, so it always counts as the end of its group.
        if (position == currentList.size - 1) {
            return true
        }
        // Indexing position + 1 stays in range because the last position was handled above.
        return currentList[position + 1] !is ShowcaseListItem.BasketItem
    }

}
