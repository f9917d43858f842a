/*
 * Draws a checkout option card for membership free delivery: an optional radio button, a title
 * with optional info text, a delivery image and an optional coloured bottom strip.
 * MembershipFreeDeliveryOption is the public entry point. It builds the bottom strip's click
 * handler from the bottom section state and passes everything to MembershipOptionBox, whose
 * content lambda renders FreeDelivery with the enabled and selected flags the box supplies.
 * FreeDelivery lays out the main row and, when a bottom section state is present, hands the parsed
 * text and a container colour to BottomSection. No state is held here: selection and enablement
 * come from the caller, and taps are reported through onClick and onOptionSelected.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import app.checkout.BottomSectionState
import app.checkout.BottomSectionType
import app.linkify.asString
import app.resources5.PieImageIds
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ComponentState
import com.privomex.pie2.components.PieRadioButton
import com.privomex.pie2.components.RadioLabel
import com.renvalio.checkout.customerdetails.view.composable.utils.CheckoutComposeDefaults
import customerdetails.nav.CustomerDetailsRoutes
import drawables.PieIconIds

/**
 * Full-width coloured strip under the option. When onClick is null the strip is not clickable and
 * no info icon is drawn, so a null handler gives a plain read-only message.
 */
@Composable
private fun BottomSection(
    text: AnnotatedString,
    color: Color,
    onClick: (() -> Unit)?,
) {
    val clickableModifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    Row(
        modifier = clickableModifier
            .fillMaxWidth()
            .background(color)
            .padding(
                horizontal = JetThemeValues.spacings.horizontalInset,
                vertical = JetThemeValues.spacings.compactGap
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f lets the text take all the width left after the icon, which keeps the icon at
        // the end of the row.
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            color = JetThemeValues.colors.textOnContainer,
            style = JetThemeValues.typography.caption
        )
        onClick?.let {
            IconCheckout(
                modifier = Modifier
                    .padding(start = JetThemeValues.spacings.contentGap),
                vector = ImageVector.vectorResource(id = PieIconIds.ic_pie_alert_info_info_circle),
                tint = JetThemeValues.colors.iconInfo
            )
        }
    }
}

/**
 * Content of the option card. isEnabled drives the text colour, the radio button state and the
 * greying of the image. showRadioButton decides both whether the radio button is drawn and whether
 * the whole row is selectable. onBottomSectionClick has no default and may be null, which makes
 * the bottom strip non-interactive.
 */
@Composable
private fun FreeDelivery(
    title: String,
    isEnabled: Boolean,
    isSelected: Boolean,
    showRadioButton: Boolean,
    info: String?,
    modifier: Modifier = Modifier,
    bottomSectionState: BottomSectionState? = null,
    onClick: () -> Unit = {},
    onBottomSectionClick: (() -> Unit)?
) {
    val textColor = CheckoutComposeDefaults.getDefaultColor(isEnabled)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With a radio button shown, the whole row acts as one radio item that calls the same
        // onClick as the button, so a tap anywhere on the row selects the option. Because enabled
        // follows isEnabled, the row ignores taps when the option is disabled. Without a radio
        // button the row gets no click handling at all.
        Row(
            modifier = if (showRadioButton) {
                Modifier
                    .then(
                        Modifier
                            .selectable(
                                selected = isSelected,
                                enabled = isEnabled,
                                role = Role.RadioButton,
                                onClick = onClick
                            )
                    )
            } else {
                Modifier.then(Modifier)
            }.padding(
                horizontal = JetThemeValues.spacings.horizontalInset,
                vertical = JetThemeValues.spacings.contentGap
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The fixed 60dp height matches the 60dp image beside it, and weight 1f gives this
            // block all the width the image leaves over.
            Row(
                modifier = Modifier
                    .height(60.dp)
                    .then(
                        Modifier
                            .weight(1f)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                if (showRadioButton) {
                    // The title is passed as the button's label and is also drawn as text next to
                    // it. The button's state mirrors isEnabled.
                    PieRadioButton(
                        label = RadioLabel.InvisibleLabel(title),
                        onClick = onClick,
                        selected = isSelected,
                        modifier = Modifier.padding(
                            top = JetThemeValues.spacings.contentGap,
                            end = JetThemeValues.spacings.compactGap
                        ).testTag("free_delivery_radio_button"),
                        state = if (isEnabled) {
                            ComponentState.Enabled
                        } else {
                            ComponentState.Disabled
                        }
                    )
                }
                // fillMaxHeight with SpaceBetween pins the title to the top and any info text to
                // the bottom of the 60dp block, inside the vertical contentGap padding.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(vertical = JetThemeValues.spacings.contentGap)
                        .then(
                            Modifier.testTag("free_delivery_text")
                        ),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title,
                        color = textColor,
                        style = JetThemeValues.typography.title
                    )
                    // Info text is optional, and when it is null only the title is shown. The text
                    // goes through toColoredText before display.
                    info?.let {
                        Text(
                            text = info.toColoredText(),
                            color = textColor,
                            style = JetThemeValues.typography.caption
                        )
                    }
                }
            }
            if (isEnabled) {
                // When enabled, the image is drawn at full opacity with no colour filter.
                Image(
                    modifier = Modifier.size(60.dp),
                    painter = painterResource(
                        id = PieImageIds.img_pie_brirotix_free_delivery_blank
                    ),
                    contentDescription = null
                )
            } else {
                // Greyed out and half transparent while the option is disabled
                Image(
                    modifier = Modifier.size(60.dp),
                    alpha = 0.5f,
                    colorFilter = ColorFilter.colorMatrix(
                        ColorMatrix().apply { setToSaturation(0F) }
                    ),
                    painter = painterResource(
                        id = PieImageIds.img_pie_brirotix_free_delivery_blank
                    ),
                    contentDescription = null
                )
            }
        }
        // The strip appears only when a bottom section state is given. Its text is resolved with
        // asString and parsed as HTML, so markup in it becomes styled spans.
        bottomSectionState?.let {
            val annotatedString = AnnotatedString.fromHtml(it.bottomSectionText.asString())
            // Because this when is used as a value, it must cover every BottomSectionType, so a
            // new type needs its own container colour here.
            val containerColor = when (bottomSectionState.bottomSectionType) {
                BottomSectionType.WARNING -> JetThemeValues.colors.containerWarning
                BottomSectionType.INFO -> JetThemeValues.colors.containerInfo
                BottomSectionType.INFO_BLUE -> JetThemeValues.colors.containerInfoBlue
            }
            BottomSection(annotatedString, containerColor, onBottomSectionClick)
        }
    }
}

/**
 * Public entry point for the option. onOptionSelected receives the bottom section's sheet route
 * when the strip is tapped, while onClick handles selecting the option itself.
 */
@Composable
fun MembershipFreeDeliveryOption(
    title: String,
    isEnabled: Boolean,
    isSelected: Boolean,
    showRadioButton: Boolean,
    info: String?,
    modifier: Modifier = Modifier,
    bottomSectionState: BottomSectionState? = null,
    onOptionSelected: (CustomerDetailsRoutes) -> Unit = {},
    onClick: () -> Unit
) {
    val option = bottomSectionState?.bottomSectionSheetType
    // This is null when there is no bottom section state or it has no sheet type, which leaves the
    // strip non-clickable. remember is keyed on the callback and the route, so the same lambda is
    // reused across recompositions until either changes; a new sheet route, for example, builds a
    // new handler.
    val onBottomSectionClick = option?.let { remember(onOptionSelected, it) { { onOptionSelected(it) } } }
    // The content lambda's isEnabled and isSelected parameters shadow this function's own, so
    // FreeDelivery renders the values MembershipOptionBox passes in. The modifier, with its test
    // tag, goes only to the box and is not forwarded to FreeDelivery.
    MembershipOptionBox(
        isEnabled = isEnabled,
        isSelected = isSelected,
        modifier = modifier.testTag("free_delivery_extend_radio_button")
    ) { isEnabled, isSelected ->
        FreeDelivery(
            title = title,
            isEnabled = isEnabled,
            isSelected = isSelected,
            showRadioButton = showRadioButton,
            info = info,
            bottomSectionState = bottomSectionState,
            onClick = onClick,
            onBottomSectionClick = onBottomSectionClick
        )
    }
}

/**
 * Shows the option enabled and unselected, with a radio button and info text, in light and dark
 * variants.
 */
@PreviewLightDark
@Composable
private fun MembershipFreeDeliveryOptionPreview() {
    JetBridgeTheme(true) {
        MembershipFreeDeliveryOption(
            title = "Free delivery",
            isEnabled = true,
            isSelected = false,
            showRadioButton = true,
            info = "Free delivery on this order",
            onClick = {}
        )
    }
}

/**
 * Shows the option selected and enabled with no info text, so only the title appears in the text
 * block.
 */
@Preview
@Composable
private fun MembershipFreeDeliveryOptionSelectedPreview() {
    JetBridgeTheme(true) {
        MembershipFreeDeliveryOption(
            title = "Free delivery",
            isEnabled = true,
            isSelected = true,
            showRadioButton = true,
            info = null,
            onClick = {}
        )
    }
}

/**
 * Shows the option enabled but unselected, with no info text.
 */
@Preview
@Composable
private fun MembershipFreeDeliveryOptionNotSelectedPreview() {
    JetBridgeTheme(true) {
        MembershipFreeDeliveryOption(
            title = "Free delivery",
            isEnabled = true,
            isSelected = false,
            showRadioButton = true,
            info = null,
            onClick = {}
        )
    }
}

/**
 * Shows the option selected with info text, so the title and the info are pinned to the top and
 * bottom of the 60dp block.
 */
@Preview
@Composable
private fun MembershipFreeDeliveryOptionSelectedWithProviderPreview() {
    JetBridgeTheme(true) {
        MembershipFreeDeliveryOption(
            title = "Free delivery",
            isEnabled = true,
            isSelected = true,
            showRadioButton = true,
            info = "Provided by your membership",
            onClick = {}
        )
    }
}

/**
 * Shows the option disabled and unselected: the radio button is in its disabled state and the
 * image is desaturated at half opacity.
 */
@Preview
@Composable
private fun MembershipFreeDeliveryOptionNotSelectedDisabledPreview() {
    JetBridgeTheme(true) {
        MembershipFreeDeliveryOption(
            title = "Free delivery",
            isEnabled = false,
            isSelected = false,
            showRadioButton = true,
            info = null,
            onClick = {}
        )
    }
}

/**
 * Shows the option disabled yet selected, in light and dark variants; the row ignores taps in this
 * state.
 */
@PreviewLightDark
@Composable
private fun MembershipFreeDeliveryOptionSelectedDisabledPreview() {
    JetBridgeTheme(true) {
        MembershipFreeDeliveryOption(
            title = "Free delivery",
            isEnabled = false,
            isSelected = true,
            showRadioButton = true,
            info = null,
            onClick = {}
        )
    }
}

/**
 * Without a radio button, the row has no click handling and the text block starts right at the
 * horizontal inset.
 */
@PreviewLightDark
@Composable
private fun MembershipFreeDeliveryOptionInfoPreview() {
    JetBridgeTheme(true) {
        MembershipFreeDeliveryOption(
            title = "Free delivery",
            isEnabled = true,
            isSelected = true,
            showRadioButton = false,
            info = "Free delivery on this order",
            onClick = {}
        )
    }
}
