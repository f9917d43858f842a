/*
 * Works out how many more of a menu item may be added under its quantity restrictions, returned as
 * a QuantityRestrictionState. buildQuantityState checks that restrictions exist, that the item's
 * first variation carries restrictions and that the feature flag is on. It then asks
 * findSmallestRestriction for the tightest restriction and adds the basket quantity to it. A
 * failed check, or no usable restriction, yields NoLimit.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.QuantityRestrictionState
import app.basket4.QuantityRestriction
import app.domain.DomainItem
import app.domain.DomainItems.DomainQuantityRestriction
import app.domain.DomainVariationQuantityRestriction
import com.renvalio.experiment.fullstack.MenuCynoDorFeature
import java.math.BigDecimal
import java.math.RoundingMode

internal class QuantityRestrictionMapper2(
    private val menuEnableCynoDorFeature: MenuCynoDorFeature
) {
    /**
     * For each restriction, the basket's remaining amount is preferred over the menu quota; with
     * neither, the restriction is skipped. Returns the smallest count paired with its restriction
     * id, or null if every restriction is skipped.
     */
    private fun findSmallestRestriction(
        variationCynoDor: List<DomainVariationQuantityRestriction>,
        basketCynoDor: Map<String, QuantityRestriction>,
        menuCynoDor: Map<String, DomainQuantityRestriction>
    ): Pair<Int, String>? {
        return variationCynoDor.mapNotNull { variationRestriction ->
            val count = run {
                val variationId = variationRestriction.id
                val quotaContribution = variationRestriction.quotaContribution

                val quota: Double? =
                    basketCynoDor[variationId]?.remaining
                        ?: menuCynoDor[variationId]?.quota

                quota?.let {
                    // The quota is divided by the contribution at the quota's decimal scale,
                    // rounded down, then truncated by toInt. For example, remaining 5.0 with
                    // contribution 2.0 gives 2.5, then 2.
                    BigDecimal(it.toString()).divide(
                        BigDecimal(quotaContribution.toString()),
                        RoundingMode.FLOOR
                    )
                }
                    ?.toInt()
            }
            count?.let { it to variationRestriction.id }
        }
            .minByOrNull { it.first }
    }

    private fun hasRestrictions(
        menuCynoDor: Map<String, DomainQuantityRestriction>,
        basketCynoDor: Map<String, QuantityRestriction>,
    ): Boolean = menuCynoDor.isNotEmpty() or basketCynoDor.isNotEmpty()

    private fun orZero(basketQuantity: Int?) = basketQuantity ?: 0

    fun buildQuantityState(
        basketQuantity: Int?,
        basketCynoDor: Map<String, QuantityRestriction>,
        item: DomainItem?,
        menuCynoDor: Map<String, DomainQuantityRestriction>
    ): QuantityRestrictionState {
        // Only the item's first variation is checked.
        val variation = item?.variations?.firstOrNull()
        val variationCynoDor = variation?.cynoDor
        return if (hasRestrictions(menuCynoDor, basketCynoDor)
            && item != null
            && variation != null
            && variationCynoDor != null
            && variationCynoDor.isNotEmpty()
            && menuEnableCynoDorFeature.isFeatureEnabled()
        ) {
            val prepFeeLabel = item.itemLabel?.value ?: 0

            val (count, name) = findSmallestRestriction(
                variationCynoDor = variationCynoDor,
                basketCynoDor = basketCynoDor,
                menuCynoDor = menuCynoDor
            ) ?: return QuantityRestrictionState.NoLimit

            // For example, a smallest count of 2 with 3 already in the basket gives a limit of 5;
            // a null basket quantity counts as 0.
            QuantityRestrictionState.FixedLimit(
                limit = count + orZero(basketQuantity),
                prepFee = prepFeeLabel,
                consentRequired = item.requiresAgeConsent,
                restrictionName = name,
                variationId = variation.id
            )
        } else {
            QuantityRestrictionState.NoLimit
        }
    }
}
