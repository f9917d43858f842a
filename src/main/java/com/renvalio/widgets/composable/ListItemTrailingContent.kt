/*
 * Models what a list item shows at its trailing edge as a sealed hierarchy, so a `when` over it
 * can be exhaustive within this module.
 */
package com.renvalio.widgets.composable

import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.TextFieldAccessory

sealed interface ListItemTrailingContent {
    /**
     * Wraps a text-field accessory so it can be shown as the trailing content.
     */
    data class DefaultListItemTrailingContent(
        val trailingContent: TextFieldAccessory,
    ) : ListItemTrailingContent

    class TrailingContentPlaceholder : ListItemTrailingContent {
        fun getTrailingContent(): IconContent.DecorativeIcon {
            throw NullPointerException()
        }
    }
}
