/*
 * A component that is LocalizedText and exposes an AnimationSpecs config.
 */
package location.mapvalidation.factory

import localization.LocalizedText
import animation.AnimationSpecs

interface MapValidationComponent : LocalizedText {
    val config: AnimationSpecs
}
