/*
 * Holds a single composable lambda that draws a fixed column of sample ListItem rows inside a
 * Surface 360 dp wide. Every row uses the same primary and secondary text and the MultiLine
 * variant, so rows differ only in their leading or trailing content. Literal values are wrapped in
 * ListItemLeadingContent or ListItemTrailingContent and passed straight into ListItem. Nothing
 * here holds state: interactive accessories get empty handlers and constant selection.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.LineMode2
import com.privomex.pie2.components.ListItemLeadingContent
import com.privomex.pie2.components.TextFieldAccessory
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds

/**
 * Kotlin initialises an object's val once, so every read of the lambda returns the same instance
 * rather than building a new one.
 */
internal object ListItemComposableSingletons {
    /**
     * Because its type is a composable function type, the lambda can only be invoked from within
     * another composable.
     */
    val previewContent: @Composable () -> Unit = {
        Surface(modifier = Modifier.width(360.dp)) {
            // Rows stack from the top and align to the start edge, so they appear on screen in the
            // same order as in the source.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This baseline row has no leading or trailing content, leaving only the two text
                // lines to compare against the rows below.
                ListItem(
                    primaryText = "Primary Text",
                    secondaryText = "Secondary Text",
                    variant = LineMode2.MultiLine
                )
                // Leading content is passed to ListItem as is, while each trailing accessory is
                // wrapped in DefaultListItemTrailingContent. The leading DecorativeIcon gets no
                // text, but the trailing AccessibleIcon takes "placeholder" as its second
                // argument.
                ListItem(
                    primaryText = "Primary Text",
                    secondaryText = "Secondary Text",
                    variant = LineMode2.MultiLine,
                    leadingContent = ListItemLeadingContent.Icon(
                        icon = IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_placeholder_placeholder))
                    ),
                    trailingContent = ListItemTrailingContent.DefaultListItemTrailingContent(
                        trailingContent = TextFieldAccessory.Icon(
                            icon = IconContent.AccessibleIcon(
                                painterRes(PieIconIds.ic_pie_placeholder_placeholder),
                                "placeholder"
                            )
                        )
                    )
                )
                // The onClick handlers do nothing and selected is a constant, so these
                // controls never toggle. Leading is shown checked and trailing unchecked so both
                // states appear in one row.
                ListItem(
                    primaryText = "Primary Text",
                    secondaryText = "Secondary Text",
                    variant = LineMode2.MultiLine,
                    leadingContent = ListItemLeadingContent.RadioButton(
                        onClick = { },
                        selected = true
                    ),
                    trailingContent = ListItemTrailingContent.DefaultListItemTrailingContent(
                        trailingContent = TextFieldAccessory.RadioButton(
                            onClick = { },
                            selected = false
                        )
                    )
                )
                // This row follows the radio row's pattern with checkboxes: leading is selected
                // and trailing is not, and neither can change.
                ListItem(
                    primaryText = "Primary Text",
                    secondaryText = "Secondary Text",
                    variant = LineMode2.MultiLine,
                    leadingContent = ListItemLeadingContent.Checkbox(
                        onClick = { },
                        selected = true
                    ),
                    trailingContent = ListItemTrailingContent.DefaultListItemTrailingContent(
                        trailingContent = TextFieldAccessory.Checkbox(
                            onClick = { },
                            selected = false
                        )
                    )
                )
                // Unlike the other icon rows, Flag receives a ResourceIcon built from the icon id
                // itself rather than a painter from painterRes.
                ListItem(
                    primaryText = "Primary Text",
                    secondaryText = "Secondary Text",
                    variant = LineMode2.MultiLine,
                    leadingContent = ListItemLeadingContent.Flag(
                        icon = IconContent.ResourceIcon(
                            PieIconIds.ic_pie_flag_united_kingdom
                        )
                    )
                )
                // PaymentIcon wraps a BasicIcon whose painter is passed by name. There is no
                // trailing content, so the row shows only the leading icon beside the text.
                ListItem(
                    primaryText = "Primary Text",
                    secondaryText = "Secondary Text",
                    variant = LineMode2.MultiLine,
                    leadingContent = ListItemLeadingContent.PaymentIcon(
                        icon = IconContent.BasicIcon(
                            painter = painterRes(PieIconIds.ic_pie_payment_card_account_credit_filled)
                        )
                    )
                )
                // Only a trailing Toggle is set, fixed at selected = true. Its click handler is
                // empty, so the toggle always stays on.
                ListItem(
                    primaryText = "Primary Text",
                    secondaryText = "Secondary Text",
                    variant = LineMode2.MultiLine,
                    trailingContent = ListItemTrailingContent.DefaultListItemTrailingContent(
                        trailingContent = TextFieldAccessory.Toggle(
                            onClick = { },
                            selected = true
                        )
                    )
                )
                // The trailing accessory here is plain text ("Some text") rather than a control or
                // an icon.
                ListItem(
                    primaryText = "Primary Text",
                    secondaryText = "Secondary Text",
                    variant = LineMode2.MultiLine,
                    trailingContent = ListItemTrailingContent.DefaultListItemTrailingContent(
                        trailingContent = TextFieldAccessory.Text(text = "Some text")
                    )
                )
                // This is the last row, so the Tag accessory labelled "Label" sits at the bottom
                // of the column.
                ListItem(
                    primaryText = "Primary Text",
                    secondaryText = "Secondary Text",
                    variant = LineMode2.MultiLine,
                    trailingContent = ListItemTrailingContent.DefaultListItemTrailingContent(
                        trailingContent = TextFieldAccessory.Tag(text = "Label")
                    )
                )
            }
        }
    }
}
