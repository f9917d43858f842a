package app.features

import com.renvalio.experiment.fullstack.Feature
import app.flags.FeatureFlag

/**
 * Menu Header "New Tag" Feature Flag
 *
 * Controls visibility of "new" tags on menu group headers.
 *
 * Feature Flag Details:
 * - System Name: menu_header_new_tag_enabled
 * - Type: Boolean
 * - Scope: Global (all markets)
 */
class MenuHeaderNewTagFlag(
    factory: Feature.FeatureFactory
) : Feature by factory.createFlagFeature(
    FeatureFlag.MENU_HEADER_NEW_TAG,
    "menu_header_new_tag_enabled"
) {
    /**
     * Empty; it gives the class a Companion for extension members. This flag has no per-country
     * values.
     */
    companion object
}
