/*
 * Draws a circular avatar that shows either a generic person icon or up to two uppercase initials
 * over a filled circle. The circle colour depends on brand colour, emphasis, variant and the
 * enabled flag. PieAvatar reads colours, sizes, padding and ripple style from PieAvatarTokens and
 * builds one modifier chain: click handling or hidden semantics, then size, the circle background,
 * padding and avatar semantics. It then provides a ripple configuration and picks the content by
 * variant. The preview composable lays out every BrandColor in Strong and Subtle emphasis at all
 * three sizes.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.text.style.TextAlign
import app.theme3.JetTheme
import app.theme3.PieRippleStyles
import app.ui.AccessibleAction
import app.ui.ProvideLocalTokens
import app.ui.applyHideSemantics
import app.ui.clickableAction
import drawables.PieIconIds
import pie2.semantics.avatarSemantics
import app.theme3.JetThemeValues

/**
 * AvatarComposables
 *
 * Businss Goal:
 * Pie Avatar component
 *
 * Details:
 * This component represents a User or Company Avatar in the PIE Design System. It can be of type [UserAvatarState.UserIcon] or [UserAvatarState.Initials]
 * in [ComponentSize3] Small, Medium or Large. The background includes a brand color, and can be [Emphasis.Subtle] or [Emphasis.Strong].
 *
 *
 * @param [variant] - State of the icon being rendered [UserAvatarState]
 * @param [modifier] - Modifier to be applied to the avatar
 * @param [brandColor] - [BrandColor] of the background as [BrandColor], to be shown in the background of the [UserAvatarState]
 * @param [emphasis] - [Emphasis] of the background as [Emphasis], to be used in the background of the [UserAvatarState]
 * @param [enabled] - Whether the avatar is enabled or not. Default: [true]
 * @param [clickable] - If provided, the avatar will be clickable and report the provided event.
 * @param [componentSize] - The size of the component
 *
 */
@Composable
fun PieAvatar(
    variant: UserAvatarState,
    modifier: Modifier = Modifier,
    brandColor: BrandColor = BrandColor.Neutral,
    emphasis: Emphasis = Emphasis.Strong,
    enabled: Boolean = true,
    clickable: AccessibleAction? = null,
    componentSize: ComponentSize3 = ComponentSize3.Large
) {
    // A clickable avatar reuses the interaction source carried by its action. Otherwise a source
    // is remembered, so the same instance survives recomposition.
    val interactionSource = clickable?.interactionSource ?: remember { MutableInteractionSource() }

    // The colour set is resolved from brand colour, emphasis and variant together. The container
    // and content colours are then read from it for the current enabled flag.
    val colors = PieAvatarTokens.colors(
        color = brandColor,
        emphasis = emphasis,
        variant = variant,
    )
    // The value is read once here, so the drawBehind lambda below captures a plain colour.
    val color = colors.containerColor(enabled).value

    // This one size drives both the circle and the ripple radius of size / 2, so the ripple
    // matches the circle: a 40dp avatar gives a 20dp radius.
    val size = PieAvatarTokens.size(size = componentSize)
    val rippleStyle = PieAvatarTokens.rippleStyle(
        color = brandColor,
        emphasis = emphasis,
        variant = variant,
    )
    // The same modifier chain is applied directly to the icon or the initials text
    val contentModifier = modifier
        .run {
            // Only a non-null action makes the avatar interactive, using a bounded ripple and the
            // interaction source chosen above. Avatars without an action take the
            // applyHideSemantics(true) branch instead.
            if (clickable != null) clickableAction(
                action = clickable,
                enabled = enabled,
                indication = ripple(bounded = true, radius = size / 2),
                interactionSource = interactionSource,
            )
            else applyHideSemantics(true)
        }
        .size(size)
        .drawBehind {
            // drawBehind comes after size but before padding, so the circle fills the whole avatar
            // while the padding insets only the icon or the text.
            drawCircle(color)
        }
        .padding(PieAvatarTokens.paddingValues(size = componentSize))
        .avatarSemantics(brandColor, emphasis, enabled, componentSize, variant)
    // The content is emitted inside this provider, so it receives the ripple configuration built
    // from the token ripple style and the active overlay colour.
    ProvideLocalTokens(
        rippleConfiguration = PieRippleStyles.get(rippleStyle, colors.activeOverlayColor()),
    ) {
        // UserIcon and Unauthenticated render the same person icon; only Initials renders text.
        when (variant) {
            is UserAvatarState.UserIcon,
            is UserAvatarState.Unauthenticated,
            -> {
                // The extra size follows the padding in contentModifier, so it sizes the icon
                // inside the circle rather than the circle itself.
                Icon(
                    icon = IconContent.DecorativeIcon(painter = painterRes(PieIconIds.ic_pie_people_user))
                        .tint(colors.contentColor(enabled = enabled).value),
                    modifier = contentModifier.size(PieAvatarTokens.iconSize(size = componentSize)),
                )
            }
            is UserAvatarState.Initials -> {
                // take(2) runs before uppercase, so "abc" shows as "AB". An empty string shows
                // only the coloured circle. fillMaxWidth spans the padded circle so that
                // TextAlign.Center centres the letters.
                Text(
                    text = variant.initials.take(2).uppercase(),
                    modifier = contentModifier.fillMaxWidth(),
                    color = colors.contentColor(enabled = enabled).value,
                    style = PieAvatarTokens.textStyle(size = componentSize),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Sample layout showing every brand colour and emphasis with both content types at Large, Medium
 * and Small.
 */
@Composable
private fun PieAvatarPreview() {
    JetTheme {
        Column {
            // Local composable declared inside Column. It emits three rows, Large, Medium and
            // Small, each holding a UserIcon avatar and an "IR" Initials avatar, each padded by
            // the theme's small spacing.
            @Composable
            fun PieAvatarRow(brandColor: BrandColor, emphasis: Emphasis) {
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier.padding(JetThemeValues.spacings.small),
                    ) {
                        PieAvatar(
                            variant = UserAvatarState.UserIcon,
                            brandColor = brandColor,
                            emphasis = emphasis,
                            componentSize = ComponentSize3.Large,
                        )
                    }
                    Box(
                        modifier = Modifier.padding(JetThemeValues.spacings.small),
                    ) {
                        PieAvatar(
                            variant = UserAvatarState.Initials("IR"),
                            brandColor = brandColor,
                            emphasis = emphasis,
                            componentSize = ComponentSize3.Large,
                        )
                    }

                }
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier.padding(JetThemeValues.spacings.small),
                    ) {
                        PieAvatar(
                            variant = UserAvatarState.UserIcon,
                            brandColor = brandColor,
                            emphasis = emphasis,
                            componentSize = ComponentSize3.Medium,
                        )
                    }
                    Box(
                        modifier = Modifier.padding(JetThemeValues.spacings.small),
                    ) {
                        PieAvatar(
                            variant = UserAvatarState.Initials("IR"),
                            brandColor = brandColor,
                            emphasis = emphasis,
                            componentSize = ComponentSize3.Medium,
                        )
                    }

                }
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier.padding(JetThemeValues.spacings.small),
                    ) {
                        PieAvatar(
                            variant = UserAvatarState.UserIcon,
                            brandColor = brandColor,
                            emphasis = emphasis,
                            componentSize = ComponentSize3.Small,
                        )
                    }
                    Box(
                        modifier = Modifier.padding(JetThemeValues.spacings.small),
                    ) {
                        PieAvatar(
                            variant = UserAvatarState.Initials("IR"),
                            brandColor = brandColor,
                            emphasis = emphasis,
                            componentSize = ComponentSize3.Small,
                        )
                    }
                }
            }

            // Two columns side by side, Strong on the left and Subtle on the right. Each lists
            // every BrandColor entry in declaration order.
            Row {
                Column {
                    BrandColor.entries.forEach { color ->
                        PieAvatarRow(
                            brandColor = color,
                            emphasis = Emphasis.Strong,
                        )
                    }
                }
                Column {
                    BrandColor.entries.forEach { color ->
                        PieAvatarRow(
                            brandColor = color,
                            emphasis = Emphasis.Subtle,
                        )
                    }
                }
            }
        }
    }
}
