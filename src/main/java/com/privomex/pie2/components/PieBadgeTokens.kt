/*
 * Supplies the theme-derived look of a badge: colors picked by color role and size, the corner
 * shape, horizontal padding, the square size and the label text style, all read from
 * JetThemeValues while composing. Every accessor on the object is ReadOnlyComposable, so it reads
 * the theme without creating composition state. Only the Colors methods remember anything. A
 * caller usually gets a Colors from colors(size, variant), then asks it for container and label
 * colors for the current DisplayMode, which returns either the enabled or the disabled pair.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.theme3.JetThemeValues

import com.privomex.pie.utils.fontScaled

import androidx.compose.foundation.shape.CornerBasedShape

@Immutable
object PieBadgeTokens {

    /**
     * Brand is the only role whose result depends on size. For the other roles size is ignored.
     * Brand, Primary and Secondary share the same disabled pair, while Inverse uses its own.
     */
    @Composable
    @ReadOnlyComposable
    fun colors(
        size: ComponentSize5,
        variant: ColorRole
    ): Colors {
        return when (variant) {
            ColorRole.Brand -> {
                when (size) {
                    ComponentSize5.Large, ComponentSize5.ExtraLarge -> {
                        Colors(
                            containerColor = JetThemeValues.colors.brandContainer,
                            labelColor = JetThemeValues.colors.onBrandContainer,
                            disabledContainerColor = JetThemeValues.colors.disabledContainer,
                            disabledLabelColor = JetThemeValues.colors.onDisabledContainer,
                        )
                    }

                    // Smaller Brand badges fall back to the primary pair, so colors(Small, Brand)
                    // equals colors(Large, Primary) under data-class equality.
                    ComponentSize5.Medium, ComponentSize5.Small -> {
                        Colors(
                            containerColor = JetThemeValues.colors.primaryContainer,
                            labelColor = JetThemeValues.colors.onPrimaryContainer,
                            disabledContainerColor = JetThemeValues.colors.disabledContainer,
                            disabledLabelColor = JetThemeValues.colors.onDisabledContainer,
                        )
                    }

                }
            }

            ColorRole.Primary -> {
                Colors(
                    containerColor = JetThemeValues.colors.primaryContainer,
                    labelColor = JetThemeValues.colors.onPrimaryContainer,
                    disabledContainerColor = JetThemeValues.colors.disabledContainer,
                    disabledLabelColor = JetThemeValues.colors.onDisabledContainer,
                )
            }

            ColorRole.Secondary -> {
                Colors(
                    containerColor = JetThemeValues.colors.secondaryContainer,
                    labelColor = JetThemeValues.colors.onSecondaryContainer,
                    disabledContainerColor = JetThemeValues.colors.disabledContainer,
                    disabledLabelColor = JetThemeValues.colors.onDisabledContainer,
                )
            }

            ColorRole.Inverse -> {
                Colors(
                    containerColor = JetThemeValues.colors.inverseContainer,
                    labelColor = JetThemeValues.colors.inverseContent,
                    disabledContainerColor = JetThemeValues.colors.inverseDisabledContainer,
                    disabledLabelColor = JetThemeValues.colors.onInverseDisabledContainer,
                )
            }
        }
    }

    /**
     * Read from the theme on every access, and only readable during composition because of the
     * getter annotations.
     */
    @get:Composable
    @get:ReadOnlyComposable
    val shape: CornerBasedShape
        get() = JetThemeValues.shapes.badge

    /**
     * Only horizontal padding is set, so vertical padding stays zero. For example, scale 5 gives
     * extraSmall at any size, while scale 12 gives extraSmall for Small and small for Medium and
     * up.
     */
    @Composable
    @ReadOnlyComposable
    fun paddingValues(
        scale: Int,
        size: ComponentSize5
    ): PaddingValues {
        // Values above 9 get a size-dependent horizontal padding
        return if (scale > 9) {
            when (size) {
                ComponentSize5.Small -> {
                    PaddingValues(horizontal = JetThemeValues.spacings.extraSmall.fontScaled())
                }

                ComponentSize5.Medium, ComponentSize5.Large, ComponentSize5.ExtraLarge -> {
                    PaddingValues(horizontal = JetThemeValues.spacings.small.fontScaled())
                }
            }
        } else {
            PaddingValues(horizontal = JetThemeValues.spacings.extraSmall.fontScaled())
        }
    }

    /**
     * The fixed sizes step by 8dp from 16 to 40. fontScaled is applied once to the result of the
     * when, so every branch goes through it the same way.
     */
    @Composable
    @ReadOnlyComposable
    fun size(
        size: ComponentSize5
    ): Dp {
        return when (size) {
            ComponentSize5.ExtraLarge -> 40.dp
            ComponentSize5.Large -> 32.dp
            ComponentSize5.Medium -> 24.dp
            ComponentSize5.Small -> 16.dp
        }.fontScaled()
    }

    /**
     * Each size maps to one label style, so the text style steps down together with the badge
     * size.
     */
    @Composable
    @ReadOnlyComposable
    fun textStyle(
        size: ComponentSize5
    ): TextStyle {
        return when (size) {
            ComponentSize5.ExtraLarge -> JetThemeValues.typography.labelLarge
            ComponentSize5.Large -> JetThemeValues.typography.labelMedium
            ComponentSize5.Medium -> JetThemeValues.typography.labelSmall
            ComponentSize5.Small -> JetThemeValues.typography.labelXSmall
        }
    }

    /**
     * The fields are private, so callers can only reach a color through the two methods below,
     * which apply the DisplayMode choice.
     */
    @Immutable
    data class Colors(
        private val containerColor: Color,
        private val labelColor: Color,
        private val disabledContainerColor: Color,
        private val disabledLabelColor: Color,
    ) {
        @Composable
        fun containerColor(
            state: DisplayMode
        ): State<Color> {
            val target = when (state) {
                DisplayMode.Default -> containerColor
                DisplayMode.Disabled -> disabledContainerColor
            }
            // rememberUpdatedState keeps one State object per call site across recompositions and
            // updates its value to the current target. Readers holding that State see a change of
            // mode or theme without getting a new object.
            return rememberUpdatedState(target)
        }

        @Composable
        fun labelColor(
            state: DisplayMode
        ): State<Color> {
            val target = when (state) {
                DisplayMode.Default -> labelColor
                DisplayMode.Disabled -> disabledLabelColor
            }
            return rememberUpdatedState(target)
        }
    }
}
