/*
 * Builds a MapValidationComponent from the given animation specs.
 */
package location.mapvalidation.factory

import animation.AnimationSpecs

interface MapValidationComponentFactory {
    fun create(animationSpecs: AnimationSpecs): MapValidationComponent
}
