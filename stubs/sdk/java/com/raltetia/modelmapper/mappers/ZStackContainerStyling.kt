package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ZStackContainerStylingProperties

/* Mapping helpers of the ads SDK that its mappers call. */

/** The ads SDK's z-stack container style as a plain container style (the same fields, no gap). */
internal fun ZStackContainerStylingProperties.toContainerStyling(): ContainerStylingProperties =
    ContainerStylingProperties(
        justifyContent = justifyContent,
        alignItems = alignItems,
        shadow = shadow,
        overflow = overflow,
        blur = blur,
    )

/**
 * Maps each state of [block] with [mapper]; null when the default state maps to null (the element
 * has no such style), a pressed style that maps to null is left out.
 */
fun <T, R> toBasicStateStylingBlock(block: BasicStateStylingBlock<T>, mapper: (T) -> R?): BasicStateStylingBlock<R>? {
    val default = mapper(block.default) ?: return null
    return BasicStateStylingBlock(
        default = default,
        pressed = block.pressed?.let(mapper),
    )
}

/** A close button's own background, as its border and container selectors read theirs. */
internal object CloseButtonOwnBackgroundSelector : (CloseButtonStyles) -> BackgroundStylingProperties? {
    override fun invoke(style: CloseButtonStyles): BackgroundStylingProperties? = style.background
}
