/*
 * Models what a list item can show at its leading edge as a closed set of immutable variants, from
 * nothing through icons, an avatar, a flag and a thumbnail to a radio button or checkbox. Because
 * the interface is sealed, a `when` over it can be exhaustive, so adding a variant forces every
 * such `when` to handle it.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import com.privomex.pie2.components.IconContent.BasicIcon
import com.privomex.pie2.components.IconContent.DecorativeIcon
import com.privomex.pie2.components.IconContent.ResourceIcon
import app.ui.PieSemantics

@Immutable
sealed interface ListItemLeadingContent {
    @Immutable data object None : ListItemLeadingContent
    @Immutable data class Icon(val icon: DecorativeIcon) : ListItemLeadingContent
    @Immutable data class IconWithBackground(val icon: DecorativeIcon, val variant: Background) : ListItemLeadingContent, ComponentMarker
    @Immutable data class Avatar(val variant: UserAvatarState, val color: BrandColor = BrandColor.Neutral, val emphasis: Emphasis = Emphasis.Subtle, val size: ComponentSize3 = ComponentSize3.Large) : ListItemLeadingContent, ComponentMarker
    @Immutable data class PaymentIcon(val icon: BasicIcon) : ListItemLeadingContent
    @Immutable data class Flag(val icon: ResourceIcon) : ListItemLeadingContent
    /**
     * contentDescription may be null. By default the thumbnail is enabled, shows no placeholder,
     * has no internal padding and uses the Default variant.
     */
    @Immutable data class Thumbnail(val contentDescription: String?, val painter: Painter, val enabled: Boolean = true, val showPlaceholder: Boolean = false, val useInternalPadding: Boolean = false, val variant: ThumbnailVariant = ThumbnailVariant.Default) : ListItemLeadingContent, ComponentMarker

    /**
     * As a data class, its equality and hash include the onClick lambda, so two instances with
     * different lambda objects are unequal even when selected matches.
     */
    @Immutable data class RadioButton(override val onClick: (Boolean) -> Unit, override val selected: Boolean) : ListItemLeadingContent,
        PieSemantics.Selectable {
        override val role: Role = Role.RadioButton
    }
    /**
     * Same shape as RadioButton, but it implements Toggleable instead of Selectable and reports
     * Role.Checkbox.
     */
    @Immutable data class Checkbox(override val onClick: (Boolean) -> Unit, override val selected: Boolean) : ListItemLeadingContent,
        PieSemantics.Toggleable {
        override val role: Role = Role.Checkbox
    }
}
