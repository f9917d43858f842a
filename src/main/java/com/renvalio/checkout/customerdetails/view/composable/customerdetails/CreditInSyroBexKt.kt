/*
 * Renders a checkout payment offer as a card from a PaymentDisplayState.Success. The public
 * composable paints a gradient backdrop and passes the model's fields one by one into a private
 * card composable. That card stacks, from top to bottom, a heading row with a chevron button, a
 * checked benefit list, a nested add-to-order strip and a dot-separated details line. When the
 * model's disabled value is set, it also adds a note showing that value's message. The same null
 * check on disabled also picks the strip's background and its button's toggle state. None of these
 * composables keeps state of its own; each recomposition reads only its parameters and AppTheme.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.drawable.Drawables as BrandDrawables
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.ComponentSize2 as ComponentSize
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieCard
import com.privomex.pie2.components.PieIconButton
import app.checkout.PaymentDisplayState
import drawables.PieIconIds
import app.theme3.AppTheme

/**
 * One benefit row: a 14dp check icon followed by the label. The icon has a null
 * contentDescription, so screen readers announce only the text. The caller's modifier goes on the
 * Row, which lets CreditIcuCard set the padding of each row.
 */
@Composable
private fun CheckedListItem(
    label: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.small),
    ) {
        Icon(
            painter = painterResource(id = PieIconIds.ic_pie_functionality_check),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = AppTheme.colors.checkIcon,
        )
        Text(
            text = label,
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.body,
        )
    }
}

/**
 * Promo strip with a logo, a title, a subtitle and a button. When enabled is true the strip gets
 * the plain card background; when false it gets the highlight gradient. The button's toggle state
 * is built from the opposite value, fromEnabled(!enabled).
 */
@Composable
private fun CreditAddToOrderCard(
    title: String,
    subtitle: String,
    buttonLabel: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onClick: () -> Unit = {},
) {
    Card(
        modifier =
            modifier.padding(
                horizontal = AppTheme.spacings.medium,
                vertical = AppTheme.spacings.large,
            ).fillMaxWidth(),
    ) {
        // The let block keeps one modifier chain while choosing between the color and brush
        // overloads of background. Padding is chained after the background, so the fill also
        // covers the padded area.
        val cardModifier =
            Modifier
                .fillMaxWidth()
                .let {
                    if (enabled) {
                        it.background(
                            color = AppTheme.colors.cardBackground,
                        )
                    } else {
                        it.background(
                            brush = AppTheme.gradients.highlight,
                        )
                    }
                }
        // Because this is a FlowRow, the button wraps below the logo and text when the width runs
        // short. When both fit on one line, SpaceBetween pushes the logo group to the start and
        // the button to the end.
        FlowRow(
            modifier =
                cardModifier.padding(
                    horizontal = AppTheme.spacings.small,
                    vertical = AppTheme.spacings.large,
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                Image(
                    painter = painterResource(id = BrandDrawables.logo_jet_plus_3d),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                )
                Spacer(modifier = Modifier.width(AppTheme.spacings.large))
                Column(
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = title,
                        style = AppTheme.typography.subheading,
                    )
                    Text(
                        text = subtitle,
                        style = AppTheme.typography.body,
                    )
                }
            }
            PieButton(
                label = buttonLabel,
                onClick = onClick,
                variant = ButtonVariant.PrimaryAlternative,
                modifier = Modifier.padding(AppTheme.spacings.small),
                size = ComponentSize.SmallProductive,
                toggleState = LoadableToggleState.fromEnabled(!enabled),
            )
        }
    }
}

/**
 * Main offer card, drawn top to bottom. First comes a title row with a chevron icon button, whose
 * contentDescription is passed through for accessibility. Next come one checked row per list
 * entry, then the add-to-order strip, then the offer details joined by dots. Last, and only when
 * disabled is non-null, comes a note containing disabled.disabledMessage.
 */
@Composable
private fun CreditIcuCard(
    title: String,
    subtitle: String,
    list: List<String>,
    addToOrderTitle: String,
    addToOrderSubtitle: String,
    addToOrderButtonLabel: String,
    chevronContentDescription: String,
    offerDetails: List<String>,
    disabled: PaymentDisplayState.Success.Disabled?,
    modifier: Modifier = Modifier,
) {
    PieCard(modifier.fillMaxWidth()) {
        Column(
            horizontalAlignment = Alignment.Start,
        ) {
            // The three positional padding values set start, top and end to medium and leave
            // bottom at zero. The small Spacer below then provides the gap before the list.
            FlowRow(
                modifier =
                    Modifier.fillMaxWidth().padding(
                        AppTheme.spacings.medium,
                        AppTheme.spacings.medium,
                        AppTheme.spacings.medium,
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Column(
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(text = title, color = AppTheme.colors.textSecondary, style = AppTheme.typography.heading)
                    Text(text = subtitle, color = AppTheme.colors.textSecondary, style = AppTheme.typography.body)
                }
                PieIconButton(
                    icon =
                        IconContent.AccessibleIcon(
                            IconContent.ResourceIcon(PieIconIds.ic_pie_chevron_chevron_right_large).painter,
                            chevronContentDescription,
                        ),
                    variant = ButtonKind.Secondary,
                )
            }
            Spacer(modifier = Modifier.height(AppTheme.spacings.small))
            // Each string becomes one CheckedListItem with start, end and bottom padding. An empty
            // list draws no rows, leaving only the spacer between the title row and the strip.
            list.forEach { point ->
                CheckedListItem(
                    point,
                    modifier =
                        Modifier.padding(
                            start = AppTheme.spacings.medium,
                            end = AppTheme.spacings.medium,
                            bottom = AppTheme.spacings.small,
                        ),
                )
            }
            // enabled is the result of disabled != null. A model with disabled set therefore gives
            // a solid-background strip whose button state is fromEnabled(false). A model with
            // disabled null gives the gradient strip and fromEnabled(true).
            CreditAddToOrderCard(
                addToOrderTitle,
                addToOrderSubtitle,
                addToOrderButtonLabel,
                enabled = disabled != null,
                onClick = {},
            )
            // For example, with offerDetails ["a", "b", "c"], lastIndex is 2, so the row shows a ·
            // b · c with no trailing dot. The row can wrap onto several lines when the texts are
            // too wide.
            FlowRow(
                modifier =
                    Modifier.fillMaxWidth().padding(
                        start = AppTheme.spacings.medium,
                        end = AppTheme.spacings.medium,
                        bottom = AppTheme.spacings.medium,
                    ),
            ) {
                // With an empty list the loop body never runs, so nothing is drawn here.
                offerDetails.forEachIndexed { index, item ->
                    Text(
                        text = item,
                        style = AppTheme.typography.body,
                    )
                    // Separator after every entry except the last one
                    if (index != offerDetails.lastIndex) Text(" · ")
                }
            }
            // Inside this branch Kotlin smart-casts disabled to non-null, so disabledMessage is
            // read directly. The note background fills the card's width with extra vertical
            // padding.
            if (disabled != null) {
                Row(
                    modifier =
                        Modifier.fillMaxWidth()
                            .background(color = AppTheme.colors.noteBackground)
                            .padding(
                                horizontal = AppTheme.spacings.medium,
                                vertical = AppTheme.spacings.extraLarge,
                            ),
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = disabled.disabledMessage,
                        style = AppTheme.typography.body,
                    )
                }
            }
        }
    }
}

/**
 * Public entry point. Each field is passed through unchanged: benefits becomes the list,
 * addToOrderString and offerDescription fill the strip's text, garteRexContentDescription becomes
 * the button label, and paymentDescription becomes the chevron's content description.
 */
@Composable
fun CreditInSyroBex(
    model: PaymentDisplayState.Success,
    modifier: Modifier = Modifier,
) {
    // The backdrop gradient is applied before the padding, so it also paints the medium-width
    // margin around the card.
    Box(
        modifier =
            modifier.fillMaxWidth()
                .background(brush = AppTheme.gradients.backdrop)
                .padding(AppTheme.spacings.medium),
    ) {
        CreditIcuCard(
            title = model.title,
            subtitle = model.subtitle,
            list = model.benefits,
            addToOrderTitle = model.addToOrderString,
            addToOrderSubtitle = model.offerDescription,
            addToOrderButtonLabel = model.garteRexContentDescription,
            chevronContentDescription = model.paymentDescription,
            offerDetails = model.offerDetails,
            disabled = model.disabled,
        )
    }
}

@Composable
private fun CreditInSyroBexPreview() {
    // Preview in the dark theme with content taken from CreditInSyroBexSingletons.content.
    JetBridgeTheme(
        systemInDarkTheme = true,
        content = CreditInSyroBexSingletons.content,
    )
}

@Composable
private fun CreditInSyroBexDisabledPreview() {
    // Same dark-theme preview, but using contentWithNote from CreditInSyroBexSingletons.
    JetBridgeTheme(
        systemInDarkTheme = true,
        content = CreditInSyroBexSingletons.contentWithNote,
    )
}
