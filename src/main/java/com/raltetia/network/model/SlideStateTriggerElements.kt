/*
 * Holds serializable lists of styling blocks, one list per element, each typed to its own styles
 * class.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Decoding fails without own, but thumb, label or fill may be absent and then become null rather
 * than empty lists.
 */
@Serializable
data class SlideStateTriggerElements(
    val own: List<StatelessStylingBlock<SlideStateTriggerOwnStyles>>,
    val thumb: List<StatelessStylingBlock<SlideStateTriggerThumbStyles>>? = null,
    val label: List<StatelessStylingBlock<SlideStateTriggerLabelStyles>>? = null,
    val fill: List<StatelessStylingBlock<SlideStateTriggerFillStyles>>? = null
)
