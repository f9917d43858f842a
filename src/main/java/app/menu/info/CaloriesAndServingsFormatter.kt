/*
 * Combines a calories part and a servings part into one line separated by a bullet. Each part is
 * gated by its own feature flag and left out when blank. Calorie text is shown as given, wrapped
 * in from_value when variable. Servings text picks a singular or plural resource and is wrapped in
 * variable_serving when variable.
 */
package app.menu.info

import android.content.res.Resources
import java.lang.Deprecated
import app.basket.display.CaloriesAndServings
import app.flags.FeatureFlag
import app.resources4.StringResources2 as StringResources
import com.renvalio.configuration.flags.feature.FeatureFlagResolver

@Deprecated
class CaloriesAndServingsFormatter(private val featureFlagManager: FeatureFlagResolver) {

    fun format(caloriesAndServings: CaloriesAndServings, resources: Resources): String {
        // Format calories and servings separately
        val caloriesText = formatCalories(caloriesAndServings.hasVariableEnergyContent, caloriesAndServings.energyContent, resources)
        // If calories are "250 kcal" and servings are blank or flagged off, the result is just
        // "250 kcal", with no bullet.
        val servingsText = formatServings(caloriesAndServings.hasVariableServings, caloriesAndServings.numberOfServings, resources)

        // Join the non-blank parts with a bullet point separator
        return listOf(caloriesText, servingsText)
            .filter { it.isNotBlank() }
            .joinToString(" • ")
    }

    private fun formatCalories(hasVariableEnergyContent: Boolean, energyContent: String, resources: Resources): String =
        when {
            // A blank energy content short-circuits before the flag is checked. The string is
            // shown as-is, so any unit must already be part of it.
            energyContent.isNotBlank() && featureFlagManager.isEnabled(FeatureFlag.MENU_DISPLAY_CALORIES) -> when (hasVariableEnergyContent) {
                true -> formatFromValue(energyContent, resources)
                else -> energyContent
            }

            else -> ""
        }

    private fun formatServings(hasVariableServings: Boolean, numberOfServings: String, resources: Resources): String =
        when {
            numberOfServings.isNotBlank() && featureFlagManager.isEnabled(FeatureFlag.MENU_DISPLAY_SERVINGS) -> {
                // The choice is made before the variable wrapping, so a variable single serving
                // becomes the variable_serving resource around the singular text.
                val servingsText = when (isSingleServing(numberOfServings)) {
                    true -> resources.getString(StringResources.value_serving, numberOfServings)
                    false -> resources.getString(StringResources.value_servings, numberOfServings)
                }

                when (hasVariableServings) {
                    true -> formatVariableServing(servingsText, resources)
                    false -> servingsText
                }
            }

            else -> ""
        }

    private fun formatFromValue(value: String, resources: Resources): String =
        resources.getString(StringResources.from_value, value)

    private fun formatVariableServing(value: String, resources: Resources): String =
        resources.getString(StringResources.variable_serving, value)

    /**
     * Only the exact string "1" counts as singular, so "1.0" or " 1" take the plural resource.
     */
    private fun isSingleServing(servings: String): Boolean = servings == "1"
}
