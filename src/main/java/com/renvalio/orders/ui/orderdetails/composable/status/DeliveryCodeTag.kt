/*
 * Draws a tappable delivery-code tag for order details. The tag has an optional icon, a label and
 * the code shown with one box per character. DeliveryCodeTag takes all its content and callbacks
 * from a DeliveryCodeTagUiModel and passes the code string to CodeRow. CodeRow splits the string
 * into characters and draws each one with DigitBox. The tag calls the model's impression callback
 * after a one-second delay, and it sends clicks to the model's onClick only while the model is
 * enabled.
 */
package com.renvalio.orders.ui.orderdetails.composable.status

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.renvalio.orders.R
import app.order.model.DeliveryCodeTagUiModel
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import kotlinx.coroutines.delay

@Composable
fun DeliveryCodeTag(
    uiModel: DeliveryCodeTagUiModel,
    modifier: Modifier = Modifier
) {
    // Because the key is Unit, the effect starts once each time the tag enters composition and
    // does not restart on recomposition. If the tag leaves composition before the 1000 ms delay
    // ends, the coroutine is cancelled, so a tag shown for less than a second tracks no
    // impression.
    LaunchedEffect(Unit) {
        delay(1000)
        uiModel.trackImpression()
    }

    // Remembered so the same source survives recomposition; the clickable feeds it press events
    // that drive the tinted ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // Modifier order matters here: clip comes before background and clickable, so both the fill
    // and the ripple stay inside tagShape. Padding comes after clickable, so the padded area is
    // still part of the touch target. A disabled tag is drawn at 0.5 alpha and its clickable is
    // turned off, so onClick is not called.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = modifier
            .sizeIn(minHeight = 32.dp)
            .wrapContentSize()
            .clip(JetThemeValues.shapes.tagShape)
            .alpha(if (uiModel.enabled) 1f else 0.5f)
            .background(JetThemeValues.colors.tagBackground)
            .clickable(
                indication = ripple(color = JetThemeValues.colors.rippleBase().copy(alpha = .12f)),
                interactionSource = interactionSource,
                enabled = uiModel.enabled,
                onClick = uiModel.onClick
            )
            .padding(horizontal = JetThemeValues.spacings.large, vertical = JetThemeValues.spacings.small)
    ) {
        // Icon
        uiModel.icon?.let {
            Icon(
                imageVector = ImageVector.vectorResource(it),
                contentDescription = null,
                tint = JetThemeValues.colors.tagContent,
                modifier = Modifier.size(20.dp)
            )
        }

        // Text
        Text(
            text = stringResource(uiModel.label),
            color = JetThemeValues.colors.tagContent,
            style = JetThemeValues.typography.label,
        )

        // The whole code string goes to CodeRow, which draws it as separate character boxes after
        // the label.
        CodeRow(code = uiModel.deliveryCode)
    }
}

@Composable
private fun DeliveryCodeTagPreview() {
    JetBridgeTheme(userInfo = true) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = JetThemeValues.colors.background
        ) {
            Box(
                contentAlignment = Alignment.CenterStart,
                modifier = Modifier.padding(16.dp)
            ) {
                DeliveryCodeTag(
                    uiModel = DeliveryCodeTagUiModel(
                        label = R.string.order_details_collect_dispatcher,
                        icon = R.drawable.jeati_reserve_seat,
                        deliveryCode = "12345",
                        enabled = true,
                        onClick = {},
                        trackImpression = {},
                        trackClick = {}
                    )
                )
            }
        }
    }
}

@Composable
fun CodeRow(
    code: String,
    modifier: Modifier = Modifier,
) {
    // Each character becomes one box, so "12345" gives five DigitBoxes and an empty code gives an
    // empty row.
    val digits = code.toList()
    // Joining with spaces turns "12345" into "1 2 3 4 5", so accessibility services get the
    // characters one by one rather than as a single number.
    val description = digits.joinToString(" ")

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small),
        modifier = modifier
            .padding(horizontal = 0.dp, vertical = JetThemeValues.spacings.medium)
            .semantics { contentDescription = description }
            .testTag("delivery_code_tag_text")
    ) {
        digits.forEach { digit -> DigitBox(c = digit) }
    }
}

@Composable
fun DigitBox(c: Char, modifier: Modifier = Modifier, backgroundColor: Color = Color.White) {
    // The 20 dp minimum keeps a narrow character's box at least square, while wider glyphs widen
    // it past the 4 dp side padding. Clip comes before background so the white fill has rounded
    // corners.
    Box(
        modifier = modifier
            .sizeIn(minWidth = 20.dp, minHeight = 20.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(backgroundColor)
            .padding(horizontal = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = c.toString(),
            color = JetThemeValues.colors.digitContent(),
            textAlign = TextAlign.Center,
            style = JetThemeValues.typography.digit(),
        )
    }
}
