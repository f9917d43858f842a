/*
 * Describes icons as sets of resource ids plus a size, with defaults for an info icon and an
 * over-18 icon.
 */
package com.renvalio.menu.ui.widget

import app.resources.ColorTokens
import app.resources.DrawableIds
import app.analytics5.IconRenderer.IconSize
import app.resources4.StringResources2

sealed class IconModel {
    /**
     * The drawable, colour and description fields are resource ids; bindIconText resolves colour
     * through the theme and uses the description as text.
     */
    abstract val drawable: Int
    abstract val color: Int
    abstract val size: IconSize
    abstract val description: Int

    data class InfoIcon(
        override val drawable: Int = DrawableIds.ic_pie_alert_info_info_circle,
        override val color: Int = ColorTokens.jetColorContentDefault,
        override val size: IconSize = IconSize.MEDIUM,
        override val description: Int = StringResources2.product_info_title
    ) : IconModel()

    /**
     * Like InfoIcon, it differs only in its default drawable and description.
     */
    data class AgeRestrictedIcon(
        override val drawable: Int = DrawableIds.ic_pie_agelimit_over_18_filled,
        override val color: Int = ColorTokens.jetColorContentDefault,
        override val size: IconSize = IconSize.MEDIUM,
        override val description: Int = StringResources2.alcohol_badge_content_description
    ) : IconModel()
}
