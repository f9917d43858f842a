package com.renvalio.menu.model.mapper

import app.basket4.Constraints as Constraints2
import app.basket4.Deal2
import app.basket4.ModifierGroup2
import app.basket4.Product as Product2
import com.renvalio.experiment.fullstack.MinPurchaseAgeFeature
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class MinPurchaseAgeChecker(
    private val minPurchaseAgeFeature: MinPurchaseAgeFeature,
) {
    /**
     * Serializes concurrent init calls so feature lookups don't overlap.
     */
    private val mutex = Mutex()
    /**
     * Null until init completes; isMinAgeCheckEnabled reads null as false, so every check returns
     * false before then.
     */
    private var cachedFeatureEnabled: Boolean? = null

    /**
     * Checks whether the min age check is enabled or not.
     */
    private fun isMinAgeCheckEnabled(): Boolean = cachedFeatureEnabled ?: false

    /**
     * Iterate through all modifier groups within a modifiable product and check each modifier
     * for minimum age constraints.
     */
    private fun modifierGroupsRequireMinAge(
        modifierGroups: List<ModifierGroup2>?,
    ): Boolean = modifierGroups?.any { modifierGroup ->
        modifierGroup.modifiers.any { modifier ->
            hasMinAgeConstraint(modifier.constraints)
        }
    } ?: false

    /**
     * Iterate through all groups within a deal and their products(modifiables/non-modifiables)
     * to check whether the product or any of its modifiers has a minimum age constraint.
     */
    private fun dealRequiresMinAge(deal: Deal2): Boolean {
        if (!isMinAgeCheckEnabled()) {
            return false
        }
        // A deal is restricted if any product in any group, or any of that product's modifiers,
        // has a minimum age.
        return deal.dealGroups.any { group ->
            group.products.any { product ->
                hasMinAgeConstraint(product.constraints) ||
                        modifierGroupsRequireMinAge(product.modifierGroups)
            }
        }
    }

    /**
     * Check whether the deal contains a restricted product by calling [dealRequiresMinAge]
     */
    fun hasAgeRestrictedDeal(deals: List<Deal2>): Boolean {
        if (!isMinAgeCheckEnabled()) {
            return false
        }
        return deals.any { deal ->
            dealRequiresMinAge(deal)
        }
    }

    /**
     * Checks whether at least one product or modifier in the provided list
     * has a minimum purchase age constraint.
     *
     * Evaluates:
     *  - the product constraints
     *  - any nested modifier group
     *
     * @param products list of products
     * @return true if any product or modifier contains a minimum age requirement and the feature is enabled,
     * false otherwise or false if feature is disabled.
     */
    fun hasAgeRestrictedProduct(products: List<Product2>): Boolean {
        if (!isMinAgeCheckEnabled()) {
            return false
        }
        // Products with null modifier groups are judged on their own constraints only.
        return products.any { product ->
            hasMinAgeConstraint(product.constraints) ||
                    modifierGroupsRequireMinAge(product.modifierGroups)
        }
    }

    /**
     * Checks whether the given [constraints] contain a minimum age requirement.
     */
    fun hasMinAgeConstraint(constraints: Constraints2?): Boolean {
        if (!isMinAgeCheckEnabled()) {
            return false
        }
        // Only the presence of minPurchaseAge matters, not its value; null constraints mean no
        // restriction.
        return constraints?.minPurchaseAge != null
    }

    /**
     * Loads and caches whether [minPurchaseAgeFeature] is enabled.
     */
    suspend fun init() = mutex.withLock {
        // Each call re-reads the feature and overwrites the cached flag.
        cachedFeatureEnabled = minPurchaseAgeFeature.isFeatureEnabledSafe()
    }
}
