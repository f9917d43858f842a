/*
 * Decides whether an item falls under the user's self exclusions for alcohol or tobacco. Both
 * invoke overloads run on the default dispatcher and end in isSelfExcluded. The MapperDomainItem
 * form uses only the item's own labels and types. The DomainItem form first gathers types from the
 * item, from each variation's modifiers, and from each deal variation that the supplied mapper can
 * resolve.
 */
package com.renvalio.menu.model.mapper

import androidx.compose.runtime.internal.StabilityInferred
import app.coroutine.DispatcherSet
import app.domain.AgeRestrictionType
import app.domain.DomainItem
import app.domain.DomainItemVariation
import exclusion.ExclusionChecker
import kotlinx.coroutines.withContext
import menu.domain.mapper.DomainCrossSellMapper.MapperDomainItem

/**
 * A use case which checks whether an item is self excluded, based on its labels (an "alcohol" label)
 * and on its excludable types (alcohol and tobacco).
 */
@StabilityInferred(parameters = 0)
public class IsItemSelfExcluded(
    private val selfExclusions: ExclusionChecker,
    private val coroutineDispatchers: DispatcherSet,
) {

    /**
     * Unions the variation's own types with those of every modifier in every modifier group; the
     * set drops duplicates.
     */
    private fun collectExcludableTypes(
        variation: DomainItemVariation,
    ): Set<AgeRestrictionType> {
        val excludableTypes = mutableSetOf<AgeRestrictionType>()
        excludableTypes += variation.excludableTypes
        variation.modifierGroups.forEach { modifierGroup ->
            modifierGroup.modifiers.forEach { modifier ->
                excludableTypes += modifier.excludableTypes
            }
        }
        return excludableTypes
    }

    private suspend fun isSelfExcluded(
        itemLabels: List<String>,
        excludableTypes: Collection<AgeRestrictionType>,
    ): Boolean {
        // Both checker methods are called on every evaluation. Alcohol matches on an exact,
        // case-sensitive "alcohol" label or the ALCOHOL type, while tobacco matches on the TOBACCO
        // type only.
        val alcoholElroRo = if (selfExclusions.isProductTypeExcluded()) {
            itemLabels.any { it == LABEL_ALCOHOL } || excludableTypes.contains(AgeRestrictionType.ALCOHOL)
        } else {
            false
        }
        val tobaccoElroRo = selfExclusions.fetchProductTypeExcluded() &&
                excludableTypes.contains(AgeRestrictionType.TOBACCO)

        return alcoholElroRo || tobaccoElroRo
    }

    public suspend operator fun invoke(
        item: MapperDomainItem,
    ): Boolean {
        return withContext(coroutineDispatchers.defaultDispatcher() ) {
            isSelfExcluded(item.labels, item.excludableTypes)
        }
    }

    public suspend operator fun invoke(
        item: DomainItem,
        dealVariationsMapper: (String) -> DomainItemVariation?,
    ): Boolean = withContext(coroutineDispatchers.defaultDispatcher()) {
        val excludableTypes = mutableSetOf<AgeRestrictionType>()
        excludableTypes += item.excludableTypes

        // Deal variations are looked up by id through the caller's mapper, and any ids it cannot
        // resolve add nothing.
        item.variations.forEach { variation ->
            excludableTypes += collectExcludableTypes(variation = variation)

            variation.dealGroups
                .flatMap { it.dealItemVariations }
                .forEach { dealVariation ->
                    dealVariationsMapper(dealVariation.id)?.let { variation ->
                        excludableTypes += collectExcludableTypes(variation = variation)
                    }
                }
        }

        isSelfExcluded(itemLabels = item.labels, excludableTypes = excludableTypes)
    }

    public companion object {
        private const val LABEL_ALCOHOL = "alcohol"
    }
}
