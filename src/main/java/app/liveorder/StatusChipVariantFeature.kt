package app.liveorder

import com.renvalio.experiment.fullstack.Feature

/**
 * Feature flag for the status chip variant (icon, time, or countdown).
 *
 * **Parameters:**
 * - featureKey: "persistent_order_updates_status_chip"
 *
 * **Behavior:**
 * - "icon" is the default: any unknown value falls back to it.
 */
internal class StatusChipVariantFeature(
    private val factory: Feature.FeatureFactory,
) : Feature by factory.createCountryFeature(FEATURE_KEY) {

    internal companion object {
        internal const val FEATURE_KEY = "persistent_order_updates_status_chip"
    }

    /**
     * Each value is the exact string the flag must return to select that variant.
     */
    internal enum class StatusChipVariant(val value: String) {
        Countdown("countdown"),
        Time("time"),
        Icon("icon"),
    }

    internal suspend fun resolve(): StatusChipVariant {
        val rawValue = getFeatureStringSafe(FEATURE_KEY)
        // Matching is exact and case-sensitive. Any value that matches no entry resolves to Icon,
        // e.g. "Countdown" or an empty string.
        return StatusChipVariant.entries.firstOrNull { it.value == rawValue } ?: StatusChipVariant.Icon
    }
}
