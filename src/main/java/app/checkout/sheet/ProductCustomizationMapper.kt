/*
 * Builds the cards that describe a product's customizations. Each customization is first matched
 * to one of the item's variations by id. Its chosen modifiers and deal-group variations are then
 * looked up in that variation's display data and split into available and offline names. Ids that
 * find no match at any level are dropped without error. Card titles are numbered only when more
 * than one card results, and the class keeps no state.
 */
package app.checkout.sheet

import com.renvalio.menu.network.model.ProductCustomizationsCustomization
import com.renvalio.menu.network.model.ProductCustomizationsDealGroup
import com.renvalio.menu.network.model.ProductCustomizationsModifierGroup
import app.basket.display.DisplayItemSelectorDealGroup
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.DisplayItemSelectorModifierGroup
import app.basket.display.ItemSelectorVariation
import resources.StringResources
import uimodel.CustomizationLabels
import model.ProductCustomizationUiModel
import app.linkify.FormatArg
import app.linkify.UiText

class ProductCustomizationMapper {
    /**
     * With more than one card the title is prefixed by the 1-based position, so index 0 of 3 gives
     * "1. " followed by the resource text; a single card gets the plain resource text.
     */
    private fun buildCustomizationTitle(
        numberOfCustomizations: Int,
        index: Int
    ): UiText = if (numberOfCustomizations > 1) {
        UiText.format(
            "${index + 1}. %s",
            FormatArg.StringResArg(StringResources.menu_product_customization_card_title)
        )
    } else {
        UiText.fromResource(StringResources.menu_product_customization_card_title)
    }

    /**
     * A null list gives empty labels. For each deal group, an offline variation adds only its name
     * to unavailable and its modifiers are not looked at. An online variation adds its name, then
     * its modifiers' available names, and appends their unavailable names.
     */
    private fun mapDealGroupVariations(
        customizationDealGroups: List<ProductCustomizationsDealGroup>?,
        dealGroups: List<DisplayItemSelectorDealGroup>,
    ): CustomizationLabels {
        if (customizationDealGroups == null) return CustomizationLabels(emptyList(), emptyList())

        // associateBy keeps the last group for a repeated id, so duplicates in the display data
        // resolve to the later entry.
        val dealGroupsById = dealGroups.associateBy { it.id }
        var result = CustomizationLabels(emptyList(), emptyList())

        customizationDealGroups.forEach { customizationDealGroup ->
            val dealGroup = dealGroupsById[customizationDealGroup.id] ?: return@forEach
            // Keyed by each display variation's id, which is matched against the customization
            // variation's id below.
            val variationsByProductId = dealGroup.variations.associateBy { it.id }
            var subResult = CustomizationLabels(emptyList(), emptyList())

            customizationDealGroup.variations.forEach { customizationVariation ->
                val dealVariation = variationsByProductId[customizationVariation.id] ?: return@forEach
                if (dealVariation.isOffline) {
                    subResult = subResult.copy(unavailable = subResult.unavailable + dealVariation.name)
                } else {
                    val labels = mapModifierGroups(
                        customizationModifierGroups = customizationVariation.modifierGroups,
                        itemModifierGroups = dealVariation.modifierGroups
                    )
                    // Keeps each name directly before its own modifier names, e.g. a variation
                    // "Cola" with modifier "Ice" adds "Cola", "Ice" in that order.
                    subResult = CustomizationLabels(
                        subResult.available + dealVariation.name + labels.available,
                        subResult.unavailable + labels.unavailable
                    )
                }
            }
            // Groups are appended in the order the customization lists them, not the order of the
            // display data.
            result = CustomizationLabels(
                result.available + subResult.available,
                result.unavailable + subResult.unavailable
            )
        }
        return result
    }

    /**
     * Same shape as the deal-group mapping, one level down: each chosen modifier is found by group
     * id and then by modifier id, and its name is filed as available or unavailable by its
     * isOffline flag.
     */
    private fun mapModifierGroups(
        customizationModifierGroups: List<ProductCustomizationsModifierGroup>?,
        itemModifierGroups: List<DisplayItemSelectorModifierGroup>
    ): CustomizationLabels {
        if (customizationModifierGroups == null) return CustomizationLabels(emptyList(), emptyList())

        val groupsById = itemModifierGroups.associateBy { it.id }
        var result = CustomizationLabels(emptyList(), emptyList())

        customizationModifierGroups.forEach { customizationGroup ->
            val itemGroup = groupsById[customizationGroup.id] ?: return@forEach
            val modifiersById = itemGroup.modifiers.associateBy { it.id }
            var subResult = CustomizationLabels(emptyList(), emptyList())

            customizationGroup.modifiers.forEach { customizationModifier ->
                val itemModifier = modifiersById[customizationModifier.id] ?: return@forEach
                if (itemModifier.isOffline) {
                    subResult = subResult.copy(unavailable = subResult.unavailable + itemModifier.name)
                } else {
                    subResult = subResult.copy(available = subResult.available + itemModifier.name)
                }
            }
            result = CustomizationLabels(
                result.available + subResult.available,
                result.unavailable + subResult.unavailable
            )
        }
        return result
    }

    fun buildCustomizationCards(
        customizations: List<ProductCustomizationsCustomization>?,
        item: DisplayItemSelectorItem
    ): List<ProductCustomizationUiModel> {
        // A null list gives no cards, and an empty list also ends with none.
        if (customizations == null) return emptyList()

        // Unmatched customizations are removed before numbering, so with three customizations
        // where one has no matching variation, the cards are titled "1." and "2.".
        val matchedCustomizations = customizations
            .mapNotNull { customization ->
                val variation = item.variations
                    .firstOrNull { it.id == customization.variation.id } ?: return@mapNotNull null
                customization to variation
            }
        return matchedCustomizations
            .mapIndexed { i, (customization, variation) ->
                val labels = mapModifierGroups(
                    customizationModifierGroups = customization.variation.modifierGroups,
                    itemModifierGroups = variation.modifierGroups
                )
                // Deal labels come from the same matched variation as the modifier labels; their
                // available names follow the modifiers in the details text.
                val dealLabels = mapDealGroupVariations(
                    customizationDealGroups = customization.variation.dealGroups,
                    dealGroups = variation.dealGroups
                )
                // Cards are always built unselected.
                ProductCustomizationUiModel(
                    title = buildCustomizationTitle(matchedCustomizations.size, i),
                    details = variation.joinVariationLabels(
                        modifiers = labels.available,
                        dealVariations = dealLabels.available
                    ),
                    unavailableDetails = (labels.unavailable + dealLabels.unavailable)
                        .joinModifierLabels(),
                    isSelected = false
                )
            }
    }

    /**
     * The variation's own name leads only when it is displayable and not blank, then come the
     * modifiers, then the deal variations, e.g. "Large, Cheese, Cola"; all-empty input gives an
     * empty string.
     */
    private fun ItemSelectorVariation.joinVariationLabels(
        modifiers: List<String>,
        dealVariations: List<String>
    ): String {
        val labels = buildList {
            if (isDisplayable && name.isNotBlank()) {
                add(name)
            }
            addAll(modifiers)
            addAll(dealVariations)
        }
        return labels.joinToString(", ")
    }

    /**
     * Joins with a comma and space; an empty list gives an empty string.
     */
    private fun List<String>.joinModifierLabels(): String {
        return joinToString(", ")
    }
}
