/*
 * Gathers the item selector's per-row binders behind one entry point. Each public method takes a
 * row's model, its view and any callbacks, and hands them unchanged to exactly one injected
 * binder, which does the rendering. The class keeps no state beyond its constructor-injected
 * binders, so its methods can be called in any order and repeatedly. The comment on each method
 * names the binder it reaches, which is worth checking before changing a row type.
 */
package app.menu.itemselector2

import app.basket.display.MenuListItem
import app.menu.dealvariation.ItemImageDealVariationUiModel

/**
 * Receives every row binder through the constructor, and every reference is a read-only val.
 */
class ItemSelectorBinder(
    private val headerBinder: ItemSelectorBinder2,
    private val variationHeaderBinder: VariationHeaderBinder,
    private val variationBinder: ProductItemBinder,
    private val modifierSingleBinder: ProductInfoBinder,
    private val modifierMultipleBinder: ComplexGroupBinder,
    private val modifierHeaderBinder: ComplexItemBinder,
    private val dealVariationBinder: SimpleProductBinder,
    private val dealVariationMultipleBinder: DishItemBinder,
    private val missedItemsReminderBinder: ClickListenerBinder,
    private val freeItemHeaderBinder: ProductStabilityMarker,
    private val singleFreeItemHeaderBinder: ItemImageBinder,
    private val dietaryInfoBinder: GenericItemBinder<MenuListItem.ProductDetailsItem.DietaryInfo>,
    private val productDetailsHeaderBinder: GenericItemBinder<MenuListItem.ProductDetailsItem.Header>,
    private val productDetailsDisclaimerBinder: GenericItemBinder<MenuListItem.ProductDetailsItem.Disclaimer>,
    private val productDetailsEnergyProductSheetBinder: GenericItemBinder<MenuListItem.ProductDetailsItem.EnergyProductSheet>,
    private val notesBinder: NoteBinder,
    private val customizationsBinder: OptionListBinder,
    private val dealVariationWithImageBinder: ProductUiRenderer,
    private val itemRecommendationsCarouselBinder: AttributeListBinder,
    private val carouselVariationBinder: VariationListBinder,
    private val dealVariationHeaderCardBinder: HeaderBinder,
    private val dealVariationDoneButtonBinder: EnabledStateBinder
){

    // Renders an ItemImageDealVariationUiModel onto a ProductRenderer through
    // dealVariationWithImageBinder.render.
    fun bindHeader(
        uiModel: ItemImageDealVariationUiModel,
        view: ProductRenderer
    ) {
        dealVariationWithImageBinder.render(uiModel, view)
    }

    // Wires the missed-items reminder view so that a tap runs clickListener, using
    // missedItemsReminderBinder.
    fun bindMissedItemsReminder(
        view: ClickableView,
        clickListener: () -> Unit
    ) {
        missedItemsReminderBinder.bind(view, clickListener)
    }

    // Passes a CarouselVariation to carouselVariationBinder.bindVariations, and
    // onVariationSelected is called with a Variation from it.
    fun bindVariation(
        uiModel: MenuListItem.CarouselVariation,
        view: VariationListBinder.VariationListView,
        onVariationSelected: (MenuListItem.Variation) -> Unit
    ) {
        carouselVariationBinder.bindVariations(uiModel, view, onVariationSelected)
    }

    // Binds a Customizations row through customizationsBinder.bindOptions; the listener receives
    // an Int whose meaning that binder sets.
    fun bindModifierSingle(
        data: MenuListItem.Customizations,
        view: OptionListView,
        onClickListener: (Int) -> Unit
    ) {
        customizationsBinder.bindOptions(data, view, onClickListener)
    }

    // Binds a DealGroupHeaderCard onto a ProductDetailsView through dealVariationHeaderCardBinder,
    // and the listener is given a DealGroupHeaderCard.
    fun bindDealVariationHeader(
        uiModel: MenuListItem.DealGroupHeaderCard,
        view: ProductDetailsView,
        onHeaderClickListener: (MenuListItem.DealGroupHeaderCard) -> Unit
    ) {
        dealVariationHeaderCardBinder.bind(uiModel, view, onHeaderClickListener)
    }

    // Binds a DealVariation onto an ExtendedProductView through dealVariationMultipleBinder,
    // forwarding both Boolean flags as they are.
    fun bindModifierMultiple(
        data: MenuListItem.DealVariation,
        view: ExtendedProductView,
        displayDishImage: Boolean,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean,
        deleteClickListener: (MenuListItem) -> Unit,
        clickListener: (MenuListItem) -> Unit,
        moreInfoClickListener: (MenuListItem) -> Unit
    ) {
        // Arguments are passed by name, so the order of clickListener and deleteClickListener in
        // this call does not need to match the delegate's parameter order.
        dealVariationMultipleBinder.bind(
            data = data,
            view = view,
            displayDishImage = displayDishImage,
            isImagesDynamicAspectRatioFeatureEnabled = isImagesDynamicAspectRatioFeatureEnabled,
            clickListener = clickListener,
            deleteClickListener = deleteClickListener,
            moreInfoClickListener = moreInfoClickListener
        )
    }

    // Binds a DealVariation onto a ProductDetailView through dealVariationBinder, with positional
    // arguments: the select listener comes before the more-info listener.
    fun bindDealVariation(
        data: MenuListItem.DealVariation,
        view: ProductDetailView,
        clickListener: (MenuListItem) -> Unit,
        moreInfoClickListener: (MenuListItem) -> Unit
    ) {
        dealVariationBinder.bind(data, view, clickListener, moreInfoClickListener)
    }

    // This method and the next three each forward a ProductDetailsItem subtype to the
    // GenericItemBinder typed for it, so a view typed for one subtype cannot be passed another.
    fun bindDietaryInfo(
        data: MenuListItem.ProductDetailsItem.DietaryInfo,
        view: DataBindingView<MenuListItem.ProductDetailsItem.DietaryInfo>
    ) {
        dietaryInfoBinder.bindItem(data, view)
    }

    fun bindProductDetailsDisclaimer(
        data: MenuListItem.ProductDetailsItem.Disclaimer,
        view: DataBindingView<MenuListItem.ProductDetailsItem.Disclaimer>
    ) {
        productDetailsDisclaimerBinder.bindItem(data, view)
    }

    fun bindProductDetailsEnergySheet(
        data: MenuListItem.ProductDetailsItem.EnergyProductSheet,
        view: DataBindingView<MenuListItem.ProductDetailsItem.EnergyProductSheet>
    ) {
        productDetailsEnergyProductSheetBinder.bindItem(data, view)
    }

    fun bindProductDetailsHeader(
        data: MenuListItem.ProductDetailsItem.Header,
        view: DataBindingView<MenuListItem.ProductDetailsItem.Header>
    ) {
        productDetailsHeaderBinder.bindItem(data, view)
    }

    // Binds a MenuListItem.Header onto an ItemOfferView through headerBinder, forwarding the
    // aspect-ratio flag and the more-info listener.
    fun bindItemRecommendationsCarousel(
        data: MenuListItem.Header,
        view: ItemOfferView,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean,
        moreInfoClickListener: (MenuListItem) -> Unit
    ) {
        headerBinder.bind(data, view, isImagesDynamicAspectRatioFeatureEnabled, moreInfoClickListener)
    }

    // Binds an ItemRecommendationsCarousel through
    // itemRecommendationsCarouselBinder.bindAttributes and takes no callbacks.
    fun bindCarouselVariation(
        data: MenuListItem.ItemRecommendationsCarousel,
        view: AttributeListView,
    ) {
        itemRecommendationsCarouselBinder.bindAttributes(data, view)
    }

    // Binds a Modifier through modifierMultipleBinder with positional arguments in the order
    // delete, click, more-info; reordering them would attach the wrong handler.
    fun bindDealVariationWithImage(
        data: MenuListItem.Modifier,
        view: SelectorProductView,
        deleteClickListener: (MenuListItem) -> Unit,
        clickListener: (MenuListItem) -> Unit,
        moreInfoClickListener: (MenuListItem) -> Unit
    ) {
        modifierMultipleBinder.bind(data, view, deleteClickListener, clickListener, moreInfoClickListener)
    }

    // Binds a Modifier onto a ProductInfoView through modifierSingleBinder; unlike the multiple
    // variant, it takes no delete listener.
    fun bindDealVariationHeaderCard(
        data: MenuListItem.Modifier,
        view: ProductInfoView,
        clickListener: (MenuListItem) -> Unit,
        moreInfoClickListener: (MenuListItem) -> Unit
    ) {
        modifierSingleBinder.bind(data, view, clickListener, moreInfoClickListener)
    }


    // Binds a ModifierHeader onto a ComplexItemView through modifierHeaderBinder.
    fun bindNotes(
        data: MenuListItem.ModifierHeader,
        view: ComplexItemView
    ) {
        modifierHeaderBinder.bind(data, view)
    }

    // Binds a Notes row through notesBinder. goToNotesScreen takes two strings, the second
    // nullable, plus a flag, and removeNote takes one string.
    fun bindCustomizations(
        data: MenuListItem.Notes,
        view: NoteActionsView,
        goToNotesScreen: (String, String?, Boolean) -> Unit,
        removeNote: (String) -> Unit
    ) {
        notesBinder.bind(data, view, goToNotesScreen, removeNote)
    }

    // Binds a SingleFreeItemHeader onto an ItemDetailView through
    // singleFreeItemHeaderBinder.bindDish.
    fun bindDealVariationDoneButton(
        data: MenuListItem.SingleFreeItemHeader,
        view: ItemDetailView,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean
    ) {
        singleFreeItemHeaderBinder.bindDish(data, view, isImagesDynamicAspectRatioFeatureEnabled)
    }

    // Binds a Variation through variationBinder, a ProductItemBinder whose bindProduct fills the
    // name, price, labels and content description.
    fun bindProductItem(
        data: MenuListItem.Variation,
        view: ProductItemView,
        clickListener: (MenuListItem) -> Unit,
        moreInfoClickListener: (MenuListItem) -> Unit
    ) {
        variationBinder.bindProduct(data, view, clickListener, moreInfoClickListener)
    }

    // Binds a VariationHeader through variationHeaderBinder, which sets the title, the selection
    // hints and the price on the view.
    fun bindVariationHeader(
        data: MenuListItem.VariationHeader,
        view: VariationHeaderView
    ) {
        variationHeaderBinder.bindVariationHeader(data, view)
    }

    // Takes only an enabled flag and no item model, and passes it with the view to
    // dealVariationDoneButtonBinder.
    fun bindFreeItemHeader(
        isEnabled: Boolean,
        view: EnabledView
    ) {
        dealVariationDoneButtonBinder.bind(isEnabled, view)
    }

}
