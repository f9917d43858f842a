/*
 * Picks the default allergen content for a restaurant by matching its SEO name against substrings,
 * each gated by a feature flag. map reads the content-report experiment once, then tests three
 * predicates in a fixed order, with a generic default last. Each predicate checks its flag before
 * the name. Every branch returns ContentState.Empty and differs only in defaultContent, paired
 * with the same experiment result.
 */
package productinfo.display

import app.basket.display.Brand
import app.basket.display.RestaurantChain
import app.flags.FeatureFlag
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.experiment.fullstack.MenuDsaContentReportFeature
import productinfo.AllergenInfo
import productinfo.ContentState

class DisplayProductInfoDefaultMapper(
    private val featureFlagManager: FeatureFlagResolver,
    private val menuDsaContentReportFeature: MenuDsaContentReportFeature,
) {

    suspend fun map(restaurantSeoName: String): ContentState {
        val isFeatureEnabled = menuDsaContentReportFeature.isFeatureEnabledSafe()

        // Order settles overlaps: a name matching both the first and the third substring, with
        // both flags on, gets the first branch's content.
        return when {
            hasChainPopups(restaurantSeoName) -> {
                ContentState.Empty(
                    defaultContent = AllergenInfo.AllergenAndNutrition(RestaurantChain.MCDONALDS),
                    isContentReportFeatureEnabled = isFeatureEnabled,
                )
            }

            hasBrandAllergens(restaurantSeoName) -> {
                ContentState.Empty(
                    defaultContent = AllergenInfo.AllergenType(Brand.STARBUCKS),
                    isContentReportFeatureEnabled = isFeatureEnabled,
                )
            }

            hasChainAllergens(restaurantSeoName) -> {
                ContentState.Empty(
                    defaultContent = AllergenInfo.AllergenAndNutrition(RestaurantChain.FIVE_GUYS),
                    isContentReportFeatureEnabled = isFeatureEnabled,
                )
            }

            else -> {
                // Reached when no flag is on or no enabled substring appears in the name,
                // including an empty name.
                ContentState.Empty(
                    defaultContent = AllergenInfo.AllergenType(Brand.DEFAULT),
                    isContentReportFeatureEnabled = isFeatureEnabled,
                )
            }
        }
    }

    /**
     * The match is a case-insensitive substring test anywhere in the name. A disabled flag
     * short-circuits the name check.
     */
    private fun hasChainPopups(restaurantSeoName: String) =
        featureFlagManager.isEnabled(FeatureFlag.MENU_MCDONALDS_POPUPS) && restaurantSeoName.contains("mcdonald", ignoreCase = true)

    private fun hasBrandAllergens(restaurantSeoName: String) =
        featureFlagManager.isEnabled(FeatureFlag.MENU_STARBUCKS_ALLERGENS) && restaurantSeoName.contains("starbucks", ignoreCase = true)

    private fun hasChainAllergens(restaurantSeoName: String) =
        featureFlagManager.isEnabled(FeatureFlag.MENU_FIVE_GUYS_ALLERGENS) && restaurantSeoName.contains("five-guys", ignoreCase = true)
}
