package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * LayoutStyle is a generic type representing the styling info.
 *
 * @param ElementsStyles the generic type representing the elements' style
 * @param ConditionalTransitionsStyles the generic type representing the conditional transition styles
 * @param elements the style of the elements
 * @param conditionalTransitions the conditional transition styles
 */
@Serializable
data class LayoutStyle<ElementsStyles,ConditionalTransitionsStyles>(
    val elements: ElementsStyles? = null,
    val conditionalTransitions: ConditionalTransitionsStyles? = null,
)
