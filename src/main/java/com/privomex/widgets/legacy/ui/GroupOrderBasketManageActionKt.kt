/*
 * Draws a full-width small text button that shows an icon followed by a start-aligned label,
 * styled from JetTheme values and ValviVanButtonDefaults. The caller picks the button type, which
 * drives both the button colours and the icon size, and the highlighted flag, which changes only
 * the icon tint.
 */
package com.privomex.widgets.legacy.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.TextButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.style.TextAlign
import theme.JetTheme
import paybutton.Size2 as ButtonSize

/**
 * The caller's modifier gets fillMaxWidth appended, so the button always spans the available
 * width.
 */
@Deprecated("")
@Composable
fun GroupOrderBasketManageAction(
    text: String,
    icon: ImageVector,
    buttonType: ButtonType,
    highlighted: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // JetTheme wraps the content so that the JetTheme.spacings, colors and typography read below
    // resolve inside this theme; the button padding comes from its button spacing values.
    JetTheme(
        content = {
            val systemPaddingVertical = JetTheme.spacings.buttonVertical.value
            val systemPaddingHorizontal = JetTheme.spacings.buttonHorizontal.value
            val paddingValues = PaddingValues(horizontal = systemPaddingHorizontal, vertical = systemPaddingVertical)
            val buttonColors = ValviVanButtonDefaults.buttonColors(
                buttonSize = ButtonSize.SMALL, buttonType = buttonType
            )
            TextButton(
                onClick = onClick,
                modifier = modifier.fillMaxWidth(),
                colors = buttonColors,
                contentPadding = paddingValues
            ) {
                // Icon and label sit side by side, centred vertically in a full-width row.
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // The null contentDescription marks the icon as decorative, so the label
                    // carries the meaning for accessibility. Width and height are looked up
                    // separately for the same type and the SMALL size, and the end padding keeps a
                    // gap before the label.
                    Icon(
                        painter = rememberVectorPainter(icon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = ValviVanButtonDefaults.getIconSpacing())
                            .width(
                                ValviVanButtonDefaults.getIconDimension(
                                    buttonType = buttonType,
                                    buttonSize = ButtonSize.SMALL,
                                    buttonIconDimension = ButtonIconDimension.WIDTH
                                )
                            )
                            .height(
                                ValviVanButtonDefaults.getIconDimension(
                                    buttonType = buttonType,
                                    buttonSize = ButtonSize.SMALL,
                                    buttonIconDimension = ButtonIconDimension.HEIGHT
                                )
                            ),
                        tint = if (highlighted) JetTheme.colors.contentHighlighted else JetTheme.colors.contentDefault
                    )
                    // The label colour is always contentDefault, so highlighted never changes the
                    // text.
                    Text(
                        text = text, style = JetTheme.typography.actionLabel.copy(color = JetTheme.colors.contentDefault),
                        textAlign = TextAlign.Start
                    )
                }
            }
        })
}
