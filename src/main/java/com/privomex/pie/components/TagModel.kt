/*
 * Immutable data describing one tag: an optional label and icon, its own modifier, and the Tagged
 * properties (action, enabled flag, interaction source, size and color variant). Every field
 * except label has a default.
 */
package com.privomex.pie.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import com.privomex.pie.utils.Action
import com.privomex.pie.utils.Tagged

@Immutable
public data class TagModel(
    public val label: String?,
    public val modifier: Modifier = Modifier,
    override val action: Action? = null,
    override val enabled: Boolean = true,
    public val icon: TagIcon? = null,
    override val interactionSource: MutableInteractionSource = MutableInteractionSource(),
    override val size: ComponentSize = ComponentSize.Large,
    override val variant: PieColorScheme.TagColor = PieColorScheme.TagColor.Neutral,
) : Tagged
