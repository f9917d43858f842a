/*
 * Fills an ItemOfferView from a menu product header: name, price text, description, labels,
 * age-restriction state, image, product info, offer message and footnote, availability, more-info
 * entry, discounted price and lowest price. bind is the single entry point; it builds the price
 * string once and reuses it in bindPrice, while each other step is a private helper writing to the
 * same view. Offer text runs through resolveOfferFootnote, which bindOfferFootnote and
 * resolveContentDescription both call with different callbacks, so the visible footnote and the
 * spoken description always take the same case. All text comes from the Activity's resources, so
 * binding needs a live Activity.
 */
package app.menu.itemselector2

import android.app.Activity
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import app.analytics5.IconRenderer
import app.basket.display.MenuListItem
import app.basket.display.MenuListItem.Header as ProductHeader
import app.basket.display.OfferTypes
import app.basket.display.OfferTypes.Bogof
import app.basket.display.OfferTypes.Discount
import app.basket.display.OfferTypes.Discount.PercentOff
import app.basket.display.OfferTypes.Discount.ValueOff
import app.basket.display.OfferTypes.FreeItem
import app.config2.BooleanCountryConfig
import app.linkify.TextResolver
import app.linkify.UiText
import app.menu.display.DiscountTextFormatter
import app.menu.info.ProductInfoFormatter
import app.resources4.StringResources
import app.resources4.StringResources2
import com.renvalio.menu.ui.adapter.viewholder.appendMaxRedemptions
import com.renvalio.menu.ui.widget.Labels.LabelType
import currency.CurrencyFormatter
import currency.DefaultCurrencyFormatter
import menu.header.actions.PriceDiscountFormatter

/**
 * Holds only formatters, a country config and the Activity as private vals, with no mutable state
 * of its own, so each bind call depends only on its arguments and these collaborators.
 */
class ItemSelectorBinder2(
    private val moneyFormatter: CurrencyFormatter,
    private val offerMoneyFormatter: DefaultCurrencyFormatter,
    private val context: Activity,
    private val iconographyFormatFactory: IconRenderer,
    private val initialProductInfoFormatter: ProductInfoFormatter,
    private val resolveContentDescriptionForPrices: PriceDiscountFormatter,
    private val formatItemLevelDiscountWithValueOff: DiscountTextFormatter,
    private val headerMoreInfoBinder: ItemSelectorInfoBinder,
    private val dishImageAspectRatioConfiguration: BooleanCountryConfig,
) {

    /**
     * Most steps call a view method in both branches, so a reused view gets its previous item's
     * state overwritten; bindUnitPrice is the exception and writes only when it has non-blank
     * text.
     */
    fun bind(
        data: ProductHeader,
        view: ItemOfferView,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean,
        moreInfoClickListener: (MenuListItem) -> Unit,
    ) {
        view.setDishName(data.name)
        // For variable-price products the formatted base price is the argument of the from_value
        // template; otherwise the formatted base price is used as is. The same string feeds
        // setBasePrice here and bindPrice at the end.
        val priceForDish = if (data.hasVariablePrice) {
            context.resources.getString(
                StringResources2.from_value,
                moneyFormatter.format(data.basePrice),
            )
        } else {
            moneyFormatter.format(data.basePrice)
        }

        view.run {
            setBasePrice(priceForDish)

            when {
                // Null and empty descriptions both take the hideLabels branch.
                data.description.isNullOrEmpty() -> hideLabels()
                else -> setDescription(data.description)
            }

            bindOfferMessage(data, view)

            // Alcohol is kept out of the label row and instead counts toward the age-restriction
            // flag below; every other label goes to setLabels in list order, duplicates included.
            data.labels.forEach { label ->
                if (label != LabelType.Alcohol) {
                    setLabels(label, iconographyFormatFactory)
                }
            }
            // The flag is true for an Alcohol label or any non-null minPurchaseAge, zero included.
            val displayAgeRestriction = data.labels.contains(LabelType.Alcohol) || data.minPurchaseAge != null

            when {
                displayAgeRestriction -> showPlaceholder()
                else -> showOfferBadge()
            }

            // Receives the same flag, so the initiator name is set only in the age-restricted case
            // and resetOffer runs otherwise.
            bindAgeRestriction(
                view = this,
                containsAgeRestriction = displayAgeRestriction,
                initiatorName = data.groupInitiatorName,
            )
            // In landscape no image is bound and bindImage's flags and config are never read.
            when {
                isLandscape() -> showLabels()
                else -> bindImage(this, data, isImagesDynamicAspectRatioFeatureEnabled)
            }

            bindUnitPrice(this, data)

            bindOfferFootnote(this, data.offerMessage)

            // isComplex is checked first, so an item that is both complex and a simple item with a
            // note takes the bindAvailability branch.
            when {
                data.isComplex -> bindAvailability(data, this)
                data.isSimpleItemWithNote -> {
                    showUnavailable()
                    hidePrice()
                }

                else -> {
                    showUnavailable()
                    clearImages()
                }
            }

            // The more-info entry is shown only when the product has a single variation.
            headerMoreInfoBinder.bindItemSelectorInfo(
                view = this,
                visible = data.hasMultipleVariations.not(),
                displayItemSelector = data,
                clickListener = moreInfoClickListener
            )

            bindPrice(this, data, priceForDish)

            bindLowestPrice(this, data)
        }
    }

    /**
     * Reads the current configuration on each call, so an orientation change is picked up by the
     * next bind.
     */
    private fun isLandscape() = context.resources.configuration.orientation == ORIENTATION_LANDSCAPE

    private fun bindAgeRestriction(
        view: ItemOfferView,
        containsAgeRestriction: Boolean,
        initiatorName: String?,
    ) = when {
        containsAgeRestriction -> view.setInitiatorName(initiatorName)
        else -> view.resetOffer()
    }

    /**
     * Reached only for complex items; customizations decide between showUnavailable and
     * hideOfferBadge.
     */
    private fun bindAvailability(
        data: ProductHeader,
        view: ItemOfferView,
    ) = when {
        data.hasCustomizations -> view.showUnavailable()
        else -> view.hideOfferBadge()
    }

    /**
     * With a Cloudinaryv2 image and the dynamic flag on, the thumbnail is set whatever the country
     * config says; flag off and config true gives the hero image; config false gives the template.
     * The third condition is always true when reached with an image, so else runs only when no
     * Cloudinaryv2 image exists.
     */
    private fun bindImage(
        view: ItemOfferView,
        data: ProductHeader,
        isImagesDynamicAspectRatioFeatureEnabled: Boolean,
    ) {
        // The country config is read on every call, even when no image qualifies.
        val isDishImageAspectRatioEnabled = dishImageAspectRatioConfiguration.get()
        // Matching is exact, case-sensitive string equality, and the first matching image wins.
        val cloudinaryV2Image = data.images.firstOrNull { it.source == "Cloudinaryv2" }
        when {
            cloudinaryV2Image != null && isImagesDynamicAspectRatioFeatureEnabled -> {
                view.setThumbnailImage(cloudinaryV2Image.path)
            }

            cloudinaryV2Image != null && isDishImageAspectRatioEnabled -> {
                view.setHeroImage(cloudinaryV2Image.path)
            }

            cloudinaryV2Image != null && isDishImageAspectRatioEnabled.not() -> {
                view.setImageTemplate(cloudinaryV2Image.path)
            }

            else -> {
                // Fallback to the first image whose source is exactly Cloudinary, passed with the
                // restaurant id; with none, showLabels is called.
                val cloudinaryImage = data.images.firstOrNull { it.source == "Cloudinary" }
                if (cloudinaryImage != null) {
                    view.openDishPage(cloudinaryImage.path, data.restaurantId)
                } else {
                    view.showLabels()
                }
            }
        }
    }

    private fun bindUnitPrice(
        view: ItemOfferView,
        data: ProductHeader,
    ) {
        // The formatter combines initial product information with calories and servings using the
        // Activity's resources.
        val initialProductInfo = initialProductInfoFormatter.format(
            initialProductInformation = data.initialProductInformation,
            caloriesAndServings = data.caloriesAndServings,
            resources = context.resources,
        )

        when {
            // A blank result, empty or whitespace only, makes no view call.
            initialProductInfo.isBlank().not() -> view.setInitialProductInfo(initialProductInfo)
        }
    }

    /**
     * The text is the label string, then ": ", then the formatted lowest price; a null lowest
     * price calls showAllergenInfo instead.
     */
    private fun bindLowestPrice(view: ItemOfferView, data: ProductHeader) = when {
        data.lowestPrice != null -> {
            val omnibusText =
                context.resources.getString(StringResources2.omnibus_lowest_price_item_selector) +
                    ": ${moneyFormatter.format(data.lowestPrice)}"
            view.setDiscountPrice(omnibusText)
        }

        else -> view.showAllergenInfo()
    }

    /**
     * Found footnote text is wrapped by the star prefix template before setSubtitle; when
     * resolveOfferFootnote finds no case, hideDetails runs.
     */
    private fun bindOfferFootnote(view: ItemOfferView, offerMessage: OfferTypes) {
        resolveOfferFootnote(
            offerMessage = offerMessage,
            offerFootnoteExistsAction = { offerFootnoteText ->
                view.setSubtitle(prefixWithStar(offerFootnoteText))
            },
            noOfferFootnoteAction = {
                view.hideDetails()
            },
        )
    }

    /**
     * Order matters: a FreeItem with a non-blank discountedItemName gets the category message,
     * while one with a blank name falls to the plain free-item message.
     */
    private fun bindOfferMessage(
        data: ProductHeader,
        view: ItemOfferView,
    ) = when {
        data.offerMessage is FreeItem && data.offerMessage.discountedItemName.isNotBlank() -> {
            bindFreeCategoryItemOffer(data.offerMessage, view)
        }

        data.offerMessage is FreeItem -> {
            bindFreeItemOffer(view, data.offerMessage)
        }

        data.offerMessage is Bogof -> {
            bindBogofOffer(view, data.offerMessage)
        }

        data.offerMessage is Discount.PercentOff -> {
            bindItemLevelDiscountPercentOffer(
                view = view,
                offerMessage = data.offerMessage,
            )
        }

        data.offerMessage is Discount.ValueOff -> {
            bindItemLevelDiscountValueOffer(
                view = view,
                offerMessage = data.offerMessage,
            )
        }

        // These mix and match messages apply only when the offer is none of the types above;
        // hasBogofOffer is checked before hasBogohpOffer, so only one message is shown.
        data.displayItemOffers.hasBogofOffer -> {
            val offerMessage = context.getString(StringResources2.bogof_mix_and_match_item)
            view.showSimpleOffer(offerMessage)
        }

        data.displayItemOffers.hasBogohpOffer -> {
            val offerMessage = context.getString(StringResources2.bogohp_mix_and_match)
            view.showSimpleOffer(offerMessage)
        }

        else -> view.hideUnavailable()
    }

    /**
     * The title gains a star when maxRedemptions is set or onlyAFewVariationsAreQualified is true,
     * the same conditions under which resolveOfferFootnote yields a footnote; the description uses
     * the unstarred text plus that footnote.
     */
    private fun bindBogofOffer(view: ItemOfferView, offerMessage: Bogof) {
        val bogof = context.getString(StringResources2.bogof_item)
        showOfferText(
            offerText = bogof.withStarIfQualified(offerMessage.maxRedemptions, offerMessage.onlyAFewVariationsAreQualified),
            isExclusiveOffer = offerMessage.isVisible,
            view = view,
            contentDescription = offerMessage.resolveContentDescription(offerText = bogof)
        )
    }

    /**
     * Same pattern as Bogof, with isHighlighted as the flag that adds a star and the footnote
     * addition.
     */
    private fun bindFreeItemOffer(view: ItemOfferView, offerMessage: FreeItem) {
        val bogoh = context.getString(StringResources2.free_item_selector_top_offer_message)
        showOfferText(
            offerText = bogoh.withStarIfQualified(offerMessage.maxRedemptions, offerMessage.isHighlighted),
            isExclusiveOffer = offerMessage.isVisible,
            view = view,
            contentDescription = offerMessage.resolveContentDescription(offerText = bogoh)
        )
    }

    private fun bindFreeCategoryItemOffer(
        offerMessage: FreeItem,
        view: ItemOfferView
    ) {
        // The discounted item name goes into the template, then appendMaxRedemptions is applied to
        // the result; the star is added afterwards, on top of that text.
        val fce = context.getString(
            StringResources2.menu_free_category_item_offer_message_with_discounted_name,
            offerMessage.discountedItemName,
        ).appendMaxRedemptions(
            context = context,
            maxRedemptions = offerMessage.maxRedemptions,
        )

        showOfferText(
            offerText = fce.withStarIfQualified(offerMessage.maxRedemptions, offerMessage.isHighlighted),
            isExclusiveOffer = offerMessage.isVisible,
            view = view,
            contentDescription = offerMessage.resolveContentDescription(offerText = fce)
        )
    }

    /**
     * The percentage is formatted into the inner string, which then becomes the argument of the
     * shared item-level template.
     */
    private fun bindItemLevelDiscountPercentOffer(
        view: ItemOfferView,
        offerMessage: PercentOff,
    ) {
        val itemLevelDiscount = context.getString(
            StringResources2.item_selector_top_offer_message_for_item_level_discount,
            context.getString(
                StringResources2.category_offer_message_for_item_level_discount_percent,
                offerMessage.discountPercentage
            )
        )
        // Discount titles are starred unconditionally, unlike Bogof and FreeItem, which check
        // their fields first.
        showOfferText(
            offerText = itemLevelDiscount.suffixWithStar(),
            isExclusiveOffer = offerMessage.isExclusiveOffer,
            view = view,
            contentDescription = offerMessage.resolveContentDescription(offerText = itemLevelDiscount)
        )
    }

    private fun bindItemLevelDiscountValueOffer(
        view: ItemOfferView,
        offerMessage: ValueOff,
    ) {
        // The value-off formatter's result is resolved against the resources by TextResolver
        // before being placed into the same item-level template as the percent case.
        val itemLevelDiscount = context.getString(
            StringResources2.item_selector_top_offer_message_for_item_level_discount,
            TextResolver.resolve(
                formatItemLevelDiscountWithValueOff.formatDiscount(offerMessage.discountAmount),
                context.resources
            )
        )
        showOfferText(
            offerText = itemLevelDiscount.suffixWithStar(),
            isExclusiveOffer = offerMessage.isExclusiveOffer,
            view = view,
            contentDescription = offerMessage.resolveContentDescription(offerText = itemLevelDiscount)
        )
    }

    private fun showOfferText(
        offerText: String,
        isExclusiveOffer: Boolean,
        view: ItemOfferView,
        contentDescription: String,
    ) = when {
        // Exclusive offers go to setOfferTitle without the content description; all others go to
        // showSimpleOffer with it.
        isExclusiveOffer -> view.setOfferTitle(offerText)
        else -> view.showSimpleOffer(offerText, contentDescription)
    }

    /**
     * Each apply helper passes exactly one footnote string to the callback and returns its result,
     * so resolveOfferFootnote can return Unit when binding the view or a String when building
     * descriptions.
     */
    private fun <T> applyAdditionFootnote(
        offerFootnoteExistsAction: (String) -> T,
    ) = offerFootnoteExistsAction(footnoteAddition)

    private fun <T> applyMaxRedemptionsFootnote(
        offerFootnoteExistsAction: (String) -> T,
        maxRedemptions: Int,
    ) = offerFootnoteExistsAction(formatMaxRedemptionsText(maxRedemptions))

    private fun <T> applyMaxRedemptionsAndAddition(
        offerFootnoteExistsAction: (String) -> T,
        maxRedemptions: Int,
    ) = offerFootnoteExistsAction(buildMaxRedemptionsFootnote(maxRedemptions))

    // Max-redemption footnotes take precedence over the plain addition footnote.
    private fun <T> resolveOfferFootnote(
        offerMessage: OfferTypes,
        offerFootnoteExistsAction: (String) -> T,
        noOfferFootnoteAction: () -> T,
    ): T = when {
        // Checked top to bottom: a FreeItem with maxRedemptions 3 and isHighlighted true gets the
        // redemption text and the addition combined; 3 and not highlighted gets only the
        // redemption text; null and highlighted gets only the addition; null and not highlighted
        // falls through the remaining checks.
        offerMessage is FreeItem && offerMessage.maxRedemptions != null && offerMessage.isHighlighted -> {
            applyMaxRedemptionsAndAddition(offerFootnoteExistsAction, offerMessage.maxRedemptions)
        }

        // For Bogof, maxRedemptions is the redemption limit and onlyAFewVariationsAreQualified the flag
        // that adds the extra footnote line, matching maxRedemptions and isHighlighted on FreeItem.
        offerMessage is Bogof && offerMessage.maxRedemptions != null && offerMessage.onlyAFewVariationsAreQualified -> {
            applyMaxRedemptionsAndAddition(offerFootnoteExistsAction, offerMessage.maxRedemptions)
        }

        offerMessage is FreeItem && offerMessage.maxRedemptions != null -> {
            applyMaxRedemptionsFootnote(offerFootnoteExistsAction, offerMessage.maxRedemptions)
        }

        offerMessage is Bogof && offerMessage.maxRedemptions != null -> {
            applyMaxRedemptionsFootnote(offerFootnoteExistsAction, offerMessage.maxRedemptions)
        }

        offerMessage is FreeItem && offerMessage.isHighlighted -> applyAdditionFootnote(offerFootnoteExistsAction)

        offerMessage is Bogof && offerMessage.onlyAFewVariationsAreQualified -> applyAdditionFootnote(offerFootnoteExistsAction)

        // The addition is the first template argument here, whereas buildMaxRedemptionsFootnote
        // puts the redemption text first and the addition second.
        offerMessage is Discount && offerMessage.isHighlighted -> {
            offerFootnoteExistsAction(
                combineFootnoteLines(
                    footnoteAddition,
                    itemLevelDiscountFootnote,
                ),
            )
        }

        offerMessage is Discount -> offerFootnoteExistsAction(itemLevelDiscountFootnote)

        else -> noOfferFootnoteAction()
    }

    /**
     * With a price before discount, that amount is formatted by offerMoneyFormatter and shown with
     * setPriceText; formatPriceDiscount receives the formatted old price, the current price
     * string, which may carry the from_value wording, and both raw amounts.
     */
    private fun bindPrice(
        view: ItemOfferView,
        data: ProductHeader,
        price: String,
    ) {
        when {
            data.priceBeforeDiscount != null ->
                offerMoneyFormatter.format(data.priceBeforeDiscount).run {
                    view.setPriceText(this)
                    view.setAllergens(
                        resolveContentDescriptionForPrices.formatPriceDiscount(
                            this,
                            price,
                            data.priceBeforeDiscount,
                            data.basePrice,
                        )
                    )
                }

            else -> {
                // Without a discount the plain price string is wrapped as UiText for setAllergens.
                view.hideLoader()
                view.setAllergens(UiText.fromString(price))
            }
        }
    }

    /**
     * Both getters look up the string on every access rather than caching it.
     */
    private val footnoteAddition: String
        get() = context.getString(StringResources2.item_selector_offer_footnote_addition)

    private val itemLevelDiscountFootnote: String
        get() = context.getString(StringResources2.item_selector_offer_footnote_for_item_level_discount)

    /**
     * Adds the suffix star under the same conditions that make resolveOfferFootnote return a
     * footnote for Bogof and FreeItem.
     */
    private fun String.withStarIfQualified(
        maxRedemptions: Int?,
        onlyAFewVariationsAreQualified: Boolean,
    ): String = when {
        maxRedemptions != null || onlyAFewVariationsAreQualified -> suffixWithStar()
        else -> this
    }

    /**
     * The offer text is the argument of the prefix template, and the suffix template below works
     * the same way.
     */
    private fun prefixWithStar(offerText: String): String =
        context.getString(StringResources2.item_selector_top_offer_message_star_prefix, offerText)
    private fun String.suffixWithStar(): String =
        context.getString(StringResources2.item_selector_top_offer_message_star_suffix, this)

    private fun formatMaxRedemptionsText(maxRedemptions: Int): String =
        context.getString(
            StringResources2.item_selector_max_redemptions_template,
            getMaxRedemptionsQuantityText(maxRedemptions)
        )

    /**
     * Offer text "A" with footnote "B" becomes "A. B"; with no footnote the description is just
     * "A".
     */
    private fun OfferTypes.resolveContentDescription(offerText: String): String = resolveOfferFootnote(
        offerMessage = this,
        offerFootnoteExistsAction = { offerFootnoteText ->
            "$offerText. $offerFootnoteText"
        },
        noOfferFootnoteAction = {
            offerText
        },
    )

    private fun buildMaxRedemptionsFootnote(maxRedemptions: Int): String =
        combineFootnoteLines(
            footnoteLine = formatMaxRedemptionsText(maxRedemptions),
            addition = footnoteAddition,
        )

    private fun combineFootnoteLines(
        footnoteLine: String,
        addition: String,
    ): String = context.getString(
        StringResources2.item_selector_offer_footnote_addition_template,
        footnoteLine,
        addition,
    )

    /**
     * maxRedemptions is both the plural selector and the format argument, so the chosen plural
     * form and the printed number always agree, for example 1 selects the singular form.
     */
    private fun getMaxRedemptionsQuantityText(maxRedemptions: Int): String =
        context.resources.getQuantityString(
            StringResources.item_selector_max_redemptions,
            maxRedemptions,
            maxRedemptions,
        )
}
