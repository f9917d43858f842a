/*
 * Converts menu network data (Items plus ItemDetails) into domain items for a single menu group.
 * mapItems first builds two lookup maps: the variations that belong to the group, keyed by product
 * id, and the modifier sets, keyed by set id. Every later step resolves ids only through these
 * maps and itemDetails, and a variation missing from the first map counts as outside the group. A
 * modifier group or modifier set that is not found, or an unusable deal group, throws
 * IllegalArgumentException. mapItems catches that exception, logs it and drops only that one item.
 */
package menu.domain.mapper

import androidx.compose.runtime.internal.StabilityInferred
import app.domain.AgeRestrictionType
import app.domain.Category
import app.domain.DealGroup2
import app.domain.DomainItem
import app.domain.DomainItemDealVariation
import app.domain.DomainItemModifier
import app.domain.DomainItemModifierGroup
import app.domain.DomainItemVariation
import app.domain.DomainVariationQuantityRestriction
import app.domain.ItemLabel
import app.menu.DealItemVariation
import app.menu.InitialProductInformation
import app.menu.Item
import app.menu.ItemDetails
import app.menu.Items
import app.menu.Modifier2
import app.menu.ModifierGroup2
import app.menu.ModifierSet
import app.menu.NumberOfServings
import app.menu.NutritionalInfo
import app.menu.ProductVariation
import app.menu.VariationRestrictions
import app.menu.VariationType
import app.menu.logging.MenuLogger
import app.menu.logging.OrderingEvent
import com.renvalio.menu.model.mapper.CategoryLookup

@StabilityInferred(parameters = 0)
class MenuItemMapper2 internal constructor(
    private val menuLogger: MenuLogger,
    private val resolveCategory: CategoryLookup,
    private val domainExcludableTypeMapper: ExcludableTypeMapper,
) {

    /**
     * Returns the items that have at least one variation in menuGroupId, in their input order.
     * Only IllegalArgumentException is caught, so any other exception from mapping ends the whole
     * call.
     */
    fun mapItems(
        items: Items,
        itemDetails: ItemDetails,
        menuGroupId: String,
        domainCategories: List<Category>,
        isMinPurchaseAgeEnabled: Boolean,
    ): List<DomainItem> {
        // The map is built from every item, so a deal group can point at another item's variation
        // if that variation is in this menu group. When two variations share a productId,
        // associateBy keeps the last one.
        val mapperVariations = variationsById(items.items, menuGroupId)
        val mapperModifierSets = modifierSetsById(itemDetails.modifierSets)

        return items.items
            .filter { item -> item.variations.any { variation -> variation.menuGroupIds.contains(menuGroupId) } }
            .mapNotNull { item ->
                try {
                    toDomainItem(
                        item,
                        itemDetails,
                        mapperVariations,
                        mapperModifierSets,
                        domainCategories,
                        isMinPurchaseAgeEnabled,
                    )
                } catch (exception: IllegalArgumentException) {
                    // Items that are configured incorrectly are logged and skipped
                    exception.message?.let {
                        // The error is logged only when the exception carries a message, but the
                        // item is dropped either way.
                        menuLogger.logError(OrderingEvent.ErrorEvent.DataError.DomainItemMappingError, it, exception)
                    }
                    null
                }
            }
    }

    /**
     * minPrice and variations use only variations found in mapperVariations. hasVariationChoices,
     * hasOptions and energyLabel read all of the item's variations, including ones outside the
     * menu group. itemLabel is set only when a quantity restriction exists, and it carries that
     * restriction's max. A null requiresConsent becomes false.
     */
    private fun toDomainItem(
        item: Item,
        itemDetails: ItemDetails,
        mapperVariations: Map<String, MapperVariation>,
        mapperModifierSets: Map<String, Modifier2>,
        domainCategories: List<Category>,
        isMinPurchaseAgeEnabled: Boolean,
    ): DomainItem {
        return DomainItem(
            id = item.id,
            type = item.type,
            name = item.name,
            description = item.description,
            minPrice = getMinPrice(item, mapperVariations),
            labels = item.labels,
            hasVariationChoices = hasVariationChoices(item),
            variations = toDomainVariations(item, itemDetails, mapperVariations, mapperModifierSets, isMinPurchaseAgeEnabled),
            images = item.imageSources,
            energyContent = item.energyContent.energyDisplay,
            numberOfServings = item.numberOfServings.servingsDisplay,
            hasVariablePrice = item.hasVariablePrice,
            hasVariableEnergyContent = item.hasVariableEnergyContent,
            hasVariableServings = item.hasVariableServings,
            energyUnits = item.energyUnits,
            initialProductInformation = item.initialProductInformation,
            category = resolveCategory.findCategoryContainingItem(domainCategories, item.id),
            itemLabel = item.restrictions.quantity?.let { ItemLabel(it.max) },
            hasOptions = hasVariationOptions(item),
            requiresAgeConsent = item.requiresConsent ?: false,
            excludableTypes = mapExcludableTypes(item.excludableTypes),
            energyLabel = item.variations.firstOrNull()?.energyLabelData,
            minPurchaseAge = if (isMinPurchaseAgeEnabled) item.minPurchaseAge else null,
        )
    }

    /**
     * True when any variation, in any menu group, lists at least one modifier group id or deal
     * group id.
     */
    private fun hasVariationOptions(item: Item): Boolean {
        return item.variations.any { variation ->
            variation.modifierGroupsIds.isNotEmpty() || variation.dealGroupsIds.isNotEmpty()
        }
    }

    private fun hasVariationChoices(item: Item): Boolean {
        // Indexing [0] is reached only when there is at most one variation. mapItems passes only
        // items with at least one variation, so here there is exactly one. For example, two
        // variations give true, and one variation with no groups gives false.
        return item.variations.size > 1 || item.variations[0].dealGroupsIds.isNotEmpty() || item.variations[0].modifierGroupsIds.isNotEmpty()
    }

    private fun toDomainVariations(
        item: Item,
        itemDetails: ItemDetails,
        mapperVariations: Map<String, MapperVariation>,
        mapperModifierSets: Map<String, Modifier2>,
        isMinPurchaseAgeEnabled: Boolean,
    ): List<DomainItemVariation> {
        // Drops variations outside the menu group and keeps the order of the rest.
        return item.variations
            .filter { variation -> mapperVariations[variation.productId] != null }
            .map { variation ->
                toDomainVariation(variation, itemDetails, mapperVariations, mapperModifierSets, isMinPurchaseAgeEnabled)
            }
    }

    /**
     * Modifier groups and deal groups are resolved from their ids. If any of them cannot be
     * resolved, an exception is thrown and the whole item is dropped by mapItems.
     */
    private fun toDomainVariation(
        variation: ProductVariation,
        itemDetails: ItemDetails,
        mapperVariations: Map<String, MapperVariation>,
        mapperModifierSets: Map<String, Modifier2>,
        isMinPurchaseAgeEnabled: Boolean,
    ): DomainItemVariation {
        // isDisplayable is true only for variations whose type is VariationType.VARIATION.
        return DomainItemVariation(
            id = variation.productId,
            name = variation.name,
            basePrice = variation.basePrice,
            isDisplayable = variation.type == VariationType.VARIATION,
            modifierGroups = toModifierGroups(variation.modifierGroupsIds, itemDetails, mapperModifierSets, isMinPurchaseAgeEnabled),
            dealGroups = toDealGroups(variation.dealGroupsIds, itemDetails, mapperVariations, isMinPurchaseAgeEnabled),
            nutritionalInfo = toNutritionalInfo(variation.nutritionalInfo),
            numberOfServings = toNumberOfServings(variation.numberOfServings),
            initialProductInformation = variation.initialProductInformation,
            cynoDor = toRestrictions(variation.restrictions.quantity),
            requiresConsent = variation.requiresConsent ?: false,
            excludableTypes = mapExcludableTypes(variation.excludableTypes),
            minPurchaseAge = if (isMinPurchaseAgeEnabled) variation.minPurchaseAge else null,
        )
    }

    /**
     * Copies each quantity restriction one to one, so an empty list gives an empty list.
     */
    private fun toRestrictions(restrictions: List<VariationRestrictions.VariationRestrictionQuantity>): List<DomainVariationQuantityRestriction> {
        return restrictions.map {
            DomainVariationQuantityRestriction(
                id = it.id,
                max = it.max,
                quotaContribution = it.quotaContribution,
            )
        }
    }

    /**
     * Only variations in the menu group count. For example, in-group prices 4.5 and 3.0 plus an
     * out-of-group 1.0 give 3.0. If no variation is in the group, the result is 0.0.
     */
    private fun getMinPrice(
        item: Item,
        mapperVariations: Map<String, MapperVariation>,
    ): Double {
        return item.variations
            .filter { mapperVariations[it.productId] != null }
            .minByOrNull { it.basePrice }?.basePrice ?: 0.0
    }

    /**
     * Each entry pairs a variation with its parent item's name and description. Deal variations
     * carry only an id, so their names and descriptions are built from these entries.
     */
    private fun variationsById(
        items: List<Item>,
        menuGroupId: String,
    ): Map<String, MapperVariation> {
        return items
            .flatMap { item ->
                item.variations
                    .filter { it.menuGroupIds.contains(menuGroupId) }
                    .map {
                        MapperVariation(
                            id = it.productId,
                            itemName = item.name,
                            itemDescription = item.description,
                            variationName = it.name,
                            nutritionalInfo = it.nutritionalInfo,
                            numberOfServings = it.numberOfServings,
                            initialProductInformation = it.initialProductInformation,
                            requiresConsent = it.requiresConsent,
                            excludableTypes = mapExcludableTypes(it.excludableTypes),
                            minPurchaseAge = it.minPurchaseAge,
                        )
                    }
            }
            .associateBy { it.id }
    }

    /**
     * Keys are the ModifierSet ids that modifier groups list. If two sets share an id, the last
     * one wins.
     */
    private fun modifierSetsById(modifierSets: List<ModifierSet>): Map<String, Modifier2> {
        return modifierSets.associate { it.id to it.modifier }
    }

    private fun toDealGroups(
        dealGroupIds: List<String>,
        itemDetails: ItemDetails,
        mapperVariations: Map<String, MapperVariation>,
        isMinPurchaseAgeEnabled: Boolean,
    ): List<DealGroup2> {
        // Keeps the order of the ids. A single unresolvable id throws and aborts the item.
        return dealGroupIds.map { toDealGroup(it, itemDetails, mapperVariations, isMinPurchaseAgeEnabled) }
    }

    private fun toDealGroup(
        dealGroupId: String,
        itemDetails: ItemDetails,
        mapperVariations: Map<String, MapperVariation>,
        isMinPurchaseAgeEnabled: Boolean,
    ): DealGroup2 {
        // A deal group is accepted only if itemDetails has one with this id and at least one of
        // its deal variations is in the menu group. If several match, the first is used. For
        // example, a deal group whose variations are all in another menu group throws.
        return itemDetails.dealGroups
            .filter { dealGroup -> dealGroup.id == dealGroupId }
            .filter { dealGroup ->
                dealGroup.dealItemVariations.any {
                    mapperVariations[it.id] != null
                }
            }
            .map {
                DealGroup2(
                    id = it.id,
                    name = it.name,
                    numberOfChoices = it.numberOfChoices,
                    dealItemVariations = toDealVariations(it.dealItemVariations, mapperVariations, isMinPurchaseAgeEnabled),
                )
            }
            .firstOrNull() ?: throw IllegalArgumentException("Deal group incorrectly configured $dealGroupId")
    }

    private fun toDealVariations(
        dealVariations: List<DealItemVariation>,
        mapperVariations: Map<String, MapperVariation>,
        isMinPurchaseAgeEnabled: Boolean,
    ): List<DomainItemDealVariation> {
        // Deal variations outside the menu group are dropped, so the lookup below always finds an
        // entry.
        return dealVariations
            .filter { mapperVariations[it.id] != null }
            .map { dealItemVariation ->
                val mapperVariation = mapperVariations[dealItemVariation.id]
                DomainItemDealVariation(
                    id = dealItemVariation.id,
                    name = getVariationDisplayName(dealItemVariation.id, mapperVariations),
                    description = getVariationDescription(dealItemVariation.id, mapperVariations),
                    additionPrice = dealItemVariation.additionPrice,
                    minChoices = dealItemVariation.minChoices,
                    maxChoices = dealItemVariation.maxChoices,
                    nutritionalInfo = toNutritionalInfo(mapperVariation?.nutritionalInfo),
                    numberOfServings = toNumberOfServings(mapperVariation?.numberOfServings),
                    initialProductInformation = mapperVariation?.initialProductInformation,
                    requiresConsent = mapperVariation?.requiresConsent ?: false,
                    excludableTypes = mapperVariation?.excludableTypes ?: emptyList(),
                    minPurchaseAge = if (isMinPurchaseAgeEnabled) mapperVariation?.minPurchaseAge else null,
                )
            }
    }

    private fun getVariationDisplayName(id: String, mapperVariations: Map<String, MapperVariation>): String {
        // For example, item name "Burger" and variation name "Large" give "Burger Large". An
        // unknown id gives an empty name.
        return mapperVariations[id]?.let {
            "${it.itemName} ${it.variationName}"
        } ?: ""
    }

    private fun getVariationDescription(id: String, mapperVariations: Map<String, MapperVariation>): String {
        // The description comes from the parent item, not from the variation.
        return mapperVariations[id]?.itemDescription ?: ""
    }

    /**
     * Resolves each group id in order; a missing group or modifier set throws.
     */
    private fun toModifierGroups(
        modifierGroupIds: List<String>,
        itemDetails: ItemDetails,
        mapperModifierSets: Map<String, Modifier2>,
        isMinPurchaseAgeEnabled: Boolean,
    ) = modifierGroupIds.map { toModifierGroup(it, itemDetails, mapperModifierSets, isMinPurchaseAgeEnabled) }

    private fun toModifierGroup(
        modifierGroupId: String,
        itemDetails: ItemDetails,
        mapperModifierSets: Map<String, Modifier2>,
        isMinPurchaseAgeEnabled: Boolean,
    ): DomainItemModifierGroup {
        val modifierGroup = findModifierGroup(modifierGroupId, itemDetails)
        // For example, minChoices 2 with maxChoices 0 gives maxChoices 2, while minChoices 0 with
        // maxChoices 3 stays 3.
        val minChoices = modifierGroup.minChoices
        // Max choices never falls below min choices
        val maxChoices = maxOf(modifierGroup.maxChoices, minChoices)
        // Null modifier ids are removed before the lookup, so only non-null ids can throw.
        return DomainItemModifierGroup(
            id = modifierGroupId,
            name = modifierGroup.name,
            minChoices = minChoices,
            maxChoices = maxChoices,
            modifiers = toModifierSets(modifierGroup.modifiers.filterNotNull(), mapperModifierSets, isMinPurchaseAgeEnabled),
        )
    }

    /**
     * Each id must be a key in mapperModifierSets, and the result follows the order of the ids.
     */
    private fun toModifierSets(
        modifiers: List<String>,
        mapperModifierSets: Map<String, Modifier2>,
        isMinPurchaseAgeEnabled: Boolean,
    ) = modifiers.map { toDomainModifierSet(it, mapperModifierSets, isMinPurchaseAgeEnabled) }

    /**
     * Takes the first group with a matching id.
     */
    private fun findModifierGroup(modifierGroupId: String, itemDetails: ItemDetails): ModifierGroup2 {
        return itemDetails.modifierGroups.find { it.id == modifierGroupId }
            ?: throw IllegalArgumentException("Modifier group not found $modifierGroupId")
    }

    private fun toDomainModifierSet(
        modifierSetId: String,
        mapperModifierSets: Map<String, Modifier2>,
        isMinPurchaseAgeEnabled: Boolean,
    ): DomainItemModifier {
        // The map is keyed by the set id, but the domain modifier takes its id from modifier.id.
        val modifier = mapperModifierSets[modifierSetId] ?: throw IllegalArgumentException("Modifier set not found $modifierSetId")
        // Unlike modifier groups, minChoices and maxChoices are copied as they are, with no
        // clamping. Null entries in excludableTypes are removed before mapping.
        return DomainItemModifier(
            id = modifier.id,
            name = modifier.name,
            minChoices = modifier.minChoices,
            maxChoices = modifier.maxChoices,
            additionalPrice = modifier.additionPrice,
            nutritionalInfo = toNutritionalInfo(modifier.nutritionalInfo),
            numberOfServings = toNumberOfServings(modifier.numberOfServings),
            initialProductInformation = modifier.initialProductInformation,
            requiresConsent = modifier.requiresConsent ?: false,
            excludableTypes = mapExcludableTypes(modifier.excludableTypes?.filterNotNull()),
            minPurchaseAge = if (isMinPurchaseAgeEnabled) modifier.minPurchaseAge else null,
        )
    }

    /**
     * A null list gives an empty list. Any value the mapper returns null for is left out.
     */
    private fun mapExcludableTypes(excludableTypes: List<String>?): List<AgeRestrictionType> {
        return excludableTypes
            ?.mapNotNull {  domainExcludableTypeMapper.toExcludableType(it) }
            ?: emptyList()
    }

    /**
     * A missing value becomes a domain object with an empty display text, so the result is never
     * null.
     */
    private fun toNumberOfServings(numberOfServings: NumberOfServings?): app.domain.NumberOfServings {
        return if (numberOfServings == null) {
            app.domain.NumberOfServings("")
        } else {
            app.domain.NumberOfServings(numberOfServings.servingsDisplay)
        }
    }

    /**
     * Same rule as toNumberOfServings: a null input gives an object with an empty energy display.
     */
    private fun toNutritionalInfo(nutritionalInfo: NutritionalInfo?): app.domain.NutritionalInfo {
        return if (nutritionalInfo == null) {
            app.domain.NutritionalInfo("")
        } else {
            app.domain.NutritionalInfo(nutritionalInfo.energyDisplay)
        }
    }

    /**
     * A snapshot of one in-group variation. Its excludableTypes are already mapped to domain
     * types, so deal variations copy them without mapping again.
     */
    private data class MapperVariation(
        val id: String,
        val itemName: String,
        val itemDescription: String,
        val variationName: String,
        val nutritionalInfo: NutritionalInfo?,
        val numberOfServings: NumberOfServings?,
        val initialProductInformation: InitialProductInformation?,
        val requiresConsent: Boolean?,
        val excludableTypes: List<AgeRestrictionType>,
        val minPurchaseAge: Int?,
    )
}
