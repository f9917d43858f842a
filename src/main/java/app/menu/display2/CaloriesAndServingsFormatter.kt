/*
 * Formats calories and servings as two independent optional texts. Each is gated by its own
 * feature flag and dropped when its input is null or blank. format always returns a two-element
 * list, calories then servings, with null in any slot that produced nothing.
 */
package app.menu.display2

import app.basket.display.CaloriesAndServings
import app.flags.FeatureFlag
import app.linkify.FormatArg
import app.linkify.UiText
import app.resources4.StringResources2
import com.renvalio.configuration.flags.feature.FeatureFlagResolver

class CaloriesAndServingsFormatter(
    private val featureFlagManager: FeatureFlagResolver
) {
    /**
     * Blank or null text returns null before the flag is read. Variable energy content is wrapped
     * in the from template; otherwise the raw string is shown unchanged.
     */
    private fun formatCalories(hasVariableEnergyContent: Boolean, energyContent: String?): UiText? {
        return when {
            energyContent.isNullOrBlank() -> null
            featureFlagManager.isEnabled(FeatureFlag.MENU_DISPLAY_CALORIES)
                .not() -> null

            hasVariableEnergyContent -> formatFromValue(energyContent)

            hasVariableEnergyContent.not() -> UiText.fromString(energyContent)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun formatServings(hasVariableServings: Boolean, numberOfServings: String?): UiText? {
        return when {
            numberOfServings.isNullOrBlank() -> null
            featureFlagManager.isEnabled(FeatureFlag.MENU_DISPLAY_SERVINGS)
                .not() -> null

            // The singular suffix applies only when the text is exactly "1". Text such as "1.0" or
            // "01" gets the plural suffix.
            isSingleServing(numberOfServings) -> formatServingsWithSuffix(
                hasVariableServings,
                numberOfServings,
                StringResources2.value_serving_suffix
            )

            !isSingleServing(numberOfServings) -> formatServingsWithSuffix(
                hasVariableServings,
                numberOfServings,
                StringResources2.value_servings_suffix
            )

            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun formatFromValue(value: String): UiText = UiText.fromResource(
        StringResources2.from_value,
        FormatArg.StringArg(value)
    )

    /**
     * servingSuffix is a string resource id. In the variable case it is passed as an argument to
     * variable_servings_format; otherwise it is itself the template, filled with the count.
     */
    private fun formatServingsWithSuffix(
        hasVariableServings: Boolean,
        numberOfServings: String,
        servingSuffix: Int
    ): UiText {
        return when {
            hasVariableServings -> UiText.fromResource(
                StringResources2.variable_servings_format,
                FormatArg.StringResArg(StringResources2.from),
                FormatArg.StringArg(numberOfServings),
                FormatArg.StringResArg(servingSuffix)
            )

            else -> UiText.fromResource(
                servingSuffix,
                FormatArg.StringArg(numberOfServings)
            )
        }
    }

    private fun isSingleServing(servings: String) = servings == "1"

    fun format(caloriesAndServings: CaloriesAndServings): List<UiText?> {
        val calories = formatCalories(
            energyContent = caloriesAndServings.energyContent,
            hasVariableEnergyContent = caloriesAndServings.hasVariableEnergyContent
        )
        val servings = formatServings(
            numberOfServings = caloriesAndServings.numberOfServings,
            hasVariableServings = caloriesAndServings.hasVariableServings
        )
        // listOf keeps null entries, so callers always receive exactly two elements, even when
        // both are hidden.
        return listOf(calories, servings)
    }
}
