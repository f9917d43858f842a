/*
 * Maps a DisplayBasketItem to the BasketItemUiState that a basket row renders, formatting money
 * through three injected formatters. An optional GroupOrderData switches several fields at once:
 * price and quantity come from the participant's own item, offers keep only discount and free-item
 * entries with their own amounts, and notes visibility depends on the participant's role. Without
 * it, the first offer shows the item's total as a strikethrough price, and the notes state depends
 * only on notes support, the feature flag and whether a note exists.
 */
package app.basket.item

import app.basket.display.DisplayBasketItem
import app.basket.display.OfferKind
import app.basket.display.toLimitValue
import app.basket2.BasketItemUiState
import app.basket2.ItemOfferUiModel
import app.basket2.NotesState
import app.basket4.ParticipantItem
import app.basket4.ParticipantRole
import app.resources4.StringResources2 as StringResources
import currency.ApiCurrency
import currency.CurrencyFormatter
import currency.DefaultCurrencyFormatter
import teltador.showMoreLabel
import app.linkify.UiText

class BasketItemUiStateFactory(
    private val moneyFormatter: CurrencyFormatter,
    private val offerMoneyFormatter: DefaultCurrencyFormatter,
    private val offerBgEuroMoneyFormatter: DefaultCurrencyFormatter
) {

    /**
     * Supplied only for group orders; its presence alone selects the group branch in the price,
     * offer, quantity and notes resolvers.
     */
    data class GroupOrderData(
        val participantItem: ParticipantItem,
        val participantRole: ParticipantRole,
    )

    /**
     * True for any non-null, non-empty string, so a blank string such as " " still counts as text.
     */
    private fun String?.hasText() = isNullOrEmpty().not()

    /**
     * Zero maps to an empty string, so an amount of 0.0 shows no value, while 1.5 is formatted
     * with the currency.
     */
    private fun formatDiscountAmount(value: Double, currency: ApiCurrency?): String =
        if (value != 0.0) moneyFormatter.formatCurrency(value, false, currency) else ""

    private fun formatOfferPrice(
        price: Double,
        currency: ApiCurrency?,
    ): String {
        // EUR goes to offerBgEuroMoneyFormatter together with the currency. Any other value,
        // including null, uses the plain offer formatter, which receives no currency.
        return if (currency == ApiCurrency.EUR) {
            offerBgEuroMoneyFormatter.formatCurrency(price, false, currency)
        } else {
            offerMoneyFormatter.format(price)
        }
    }

    // Only the first offer shows the strikethrough price
    private fun formatStrikethroughPrice(
        strikethroughPrice: Double,
        index: Int,
        currency: ApiCurrency?,
    ): String = if (index == 0) formatOfferPrice(strikethroughPrice, currency) else ""

    /**
     * Each offer kind maps to its own label and always requests a strikethrough, but only index 0
     * carries the price. For example, offers [Bogof, FreeItem] with a strikethrough price of 10.0
     * give the formatted 10.0 and then an empty value.
     */
    private fun buildItemOffers(
        offers: List<OfferKind>,
        strikethroughPrice: Double,
        currency: ApiCurrency?,
    ): List<ItemOfferUiModel> = offers.mapIndexed { index, offer ->
        when (offer) {
            is OfferKind.ItemLevelDiscount -> ItemOfferUiModel(
                text = UiText.fromResource(StringResources.basket_item_item_level_discount_text),
                value = formatStrikethroughPrice(strikethroughPrice, index, currency),
                showExclusiveOfferIcon = offer.isExclusiveOffer,
                showStrikethroughPrice = true,
            )

            is OfferKind.FreeItem -> ItemOfferUiModel(
                text = UiText.fromResource(StringResources.basket_item_free_item_offer_text),
                value = formatStrikethroughPrice(strikethroughPrice, index, currency),
                showExclusiveOfferIcon = offer.isExclusiveOffer,
                showStrikethroughPrice = true,
            )

            is OfferKind.Bogof -> ItemOfferUiModel(
                text = UiText.fromResource(StringResources.bogof_item),
                value = formatStrikethroughPrice(strikethroughPrice, index, currency),
                showExclusiveOfferIcon = offer.isExclusiveOffer,
                showStrikethroughPrice = true,
            )

            is OfferKind.BogoHalfPrice -> ItemOfferUiModel(
                text = UiText.fromResource(StringResources.bogohp_mix_and_match),
                value = formatStrikethroughPrice(strikethroughPrice, index, currency),
                showExclusiveOfferIcon = offer.isExclusiveOffer,
                showStrikethroughPrice = true,
            )
        }
    }

    /**
     * With the flag on, notes show as TEXT only when a note is present. With the flag off, a
     * PARTICIPANT sees TEXT only when it has a note, and an INITIATOR always gets the PILL. Every
     * other case, including any item without item-level notes support, is HIDE.
     */
    private fun resolveNotesTypeForParticipant(
        supportItemLevelNotes: Boolean,
        customerNotes: String?,
        isSellaFenFeatureEnabled: Boolean,
        participantRole: ParticipantRole
    ) = when {
        supportItemLevelNotes && isSellaFenFeatureEnabled && customerNotes.hasText() ->
            NotesState.TEXT
        supportItemLevelNotes && !isSellaFenFeatureEnabled &&
                participantRole == ParticipantRole.PARTICIPANT && customerNotes.hasText() ->
            NotesState.TEXT
        supportItemLevelNotes && !isSellaFenFeatureEnabled &&
                participantRole == ParticipantRole.INITIATOR ->
            NotesState.PILL
        else -> NotesState.HIDE
    }

    /**
     * With the flag on, an item gets TEXT only when it has a note and HIDE otherwise. With the
     * flag off, it gets the PILL whether or not a note exists. No notes support means HIDE.
     */
    private fun resolveNotesType(
        supportItemLevelNotes: Boolean,
        customerNotes: String?,
        isSellaFenFeatureEnabled: Boolean
    ) = when {
        supportItemLevelNotes && isSellaFenFeatureEnabled && !customerNotes.isNullOrEmpty() ->
            NotesState.TEXT
        supportItemLevelNotes && !isSellaFenFeatureEnabled -> NotesState.PILL
        else -> NotesState.HIDE
    }

    /**
     * A non-null discounted price wins even when it is 0.0. A total of 12.0 with a discount of 9.0
     * shows 9.0, and a null discount falls back to 12.0.
     */
    private fun formatTotalPrice(
        totalPrice: Double,
        discountedPrice: Double?,
        currency: ApiCurrency?,
    ): String = discountedPrice?.let {
        moneyFormatter.formatCurrency(it, false, currency)
    } ?: moneyFormatter.formatCurrency(totalPrice, false, currency)

    /**
     * The label is built regardless of notesState, so pill text exists even when notes are hidden.
     * Empty or null notes use the add-note resource.
     */
    private fun createNotesLabel(
        customerNotes: String?
    ) = if (customerNotes.isNullOrEmpty()) {
        UiText.fromResource(id = StringResources.basket_add_note_item_pill)
    } else {
        UiText.fromText(text = customerNotes)
    }

    private fun resolveNotesTypeForGroupOrder(
        supportItemLevelNotes: Boolean,
        customerNotes: String?,
        isSellaFenFeatureEnabled: Boolean,
        groupOrderData: GroupOrderData?
    ) = if (groupOrderData != null) {
        resolveNotesTypeForParticipant(
            supportItemLevelNotes,
            customerNotes,
            isSellaFenFeatureEnabled,
            groupOrderData.participantRole
        )
    } else {
        resolveNotesType(supportItemLevelNotes, customerNotes, isSellaFenFeatureEnabled)
    }

    private fun buildOffers(
        offers: List<OfferKind>,
        strikethroughPrice: Double,
        groupOrderData: GroupOrderData?,
        currency: ApiCurrency?,
    ) =
        if (groupOrderData != null) {
            buildGroupOrderOffers(offers, currency)
        } else {
            buildItemOffers(offers, strikethroughPrice, currency)
        }

    /**
     * Group orders show the participant's own total and ignore the item's discounted price.
     */
    private fun formatPrice(
        totalPrice: Double,
        discountedPrice: Double?,
        groupOrderData: GroupOrderData?,
        currency: ApiCurrency?,
    ) = if (groupOrderData != null) {
        moneyFormatter.formatCurrency(groupOrderData.participantItem.totalPrice, false, currency)
    } else {
        formatTotalPrice(totalPrice, discountedPrice, currency)
    }

    /**
     * Group orders show the participant's own quantity instead of the item's.
     */
    private fun resolveQuantity(
        currentQuantity: Int,
        groupOrderData: GroupOrderData?,
    ) = groupOrderData?.participantItem?.quantity ?: currentQuantity

    /**
     * mapNotNull drops Bogof and BogoHalfPrice entries, so a group-order item with only those
     * offers shows none. The entries that remain show their own amount, with no strikethrough and
     * no exclusive icon.
     */
    private fun buildGroupOrderOffers(offers: List<OfferKind>, currency: ApiCurrency?) =
        offers.mapNotNull { offer ->
            when (offer) {
                is OfferKind.ItemLevelDiscount -> ItemOfferUiModel(
                    text = UiText.fromResource(StringResources.basket_item_item_level_discount_text),
                    value = formatDiscountAmount(offer.value, currency),
                    showExclusiveOfferIcon = false,
                    showStrikethroughPrice = false,
                )

                is OfferKind.FreeItem -> ItemOfferUiModel(
                    text = UiText.fromResource(StringResources.basket_item_free_item_offer_text),
                    value = formatDiscountAmount(offer.value, currency),
                    showExclusiveOfferIcon = false,
                    showStrikethroughPrice = false,
                )

                else -> null
            }
        }

    /**
     * All three conditions must hold, so only the first row, with notes support and the flag on,
     * gets the tooltip.
     */
    private fun shouldShowNotes(
        isFirstItem: Boolean,
        isSellaFenFeatureEnabled: Boolean,
        supportItemLevelNotes: Boolean,
    ) = isFirstItem && isSellaFenFeatureEnabled && supportItemLevelNotes

    /**
     * basketProductIds must not be empty, because first() throws NoSuchElementException otherwise.
     * The presenter's call passes no groupOrderData, so it takes the non-group path. Offers always
     * receive totalPrice as the strikethrough value, not the discounted price.
     */
    fun createBasketItemState(
        data: DisplayBasketItem,
        isSellaFenFeatureEnabled: Boolean,
        isFirstItem: Boolean,
        currency: ApiCurrency?,
        groupOrderData: GroupOrderData? = null
    ) = BasketItemUiState(
        basketProductId = data.basketProductIds.first(),
        itemName = data.name,
        itemPrice = formatPrice(data.totalPrice, data.discountedPrice, groupOrderData, currency),
        offers = buildOffers(data.offers, data.totalPrice, groupOrderData, currency),
        details = data.details,
        extraDetails = showMoreLabel(data.details.count()),
        quantity = resolveQuantity(data.quantity, groupOrderData),
        isAgeRestricted = data.isAgeRestricted,
        notesState = resolveNotesTypeForGroupOrder(
            supportItemLevelNotes = data.supportItemLevelNotes,
            customerNotes = data.customerNotes,
            isSellaFenFeatureEnabled = isSellaFenFeatureEnabled,
            groupOrderData = groupOrderData
        ),
        notesPillText = createNotesLabel(data.customerNotes),
        isNotesPillDisabled = data.isCustomerNotesDisabled,
        countLimit = data.quantityRestrictionState.toLimitValue,
        hasNotesTooltip = shouldShowNotes(
            isFirstItem,
            isSellaFenFeatureEnabled,
            data.supportItemLevelNotes,
        )
    )
}
