/*
 * Shows a modal bottom sheet that lists delivery options as radio rows, with a Continue button
 * after them. The pending choice is local state seeded from previousDeliveryOption, and tapping a
 * row only changes that state. Continue reports the choice through setDeliveryMethod when it
 * differs from the previous option, then always closes the sheet. Drone options also show a
 * description and a link that navigates to the drone explanation route, and DeliveryMethodOption
 * draws each row.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.checkout.CourierType
import app.checkout.DisplayDeliveryModelOption
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.rememberPieBottomSheetState
import customerdetails.nav.CustomerDetailsRoutes
import com.renvalio.app.R.string as StringRes
import app.theme3.JetThemeValues
import app.linkify.UiText
import app.linkify.asString

/**
 * Callers keep the chosen option; this composable holds only the unconfirmed selection until
 * Continue is pressed.
 */
@Composable
fun DeliveryMethodBottomSheet(
    previousDeliveryOption: DisplayDeliveryModelOption,
    deliveryOptions: List<DisplayDeliveryModelOption>,
    closeBottomSheet: () -> Unit,
    setDeliveryMethod: (DisplayDeliveryModelOption) -> Unit,
    navigateToRoute: (CustomerDetailsRoutes) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The remember call has no key, so if the caller passes a new previousDeliveryOption while the
    // sheet stays composed, the pending selection keeps its earlier value.
    var selectedDeliveryOption by remember {
        mutableStateOf(previousDeliveryOption)
    }
    // A swipe or outside dismissal goes straight to closeBottomSheet without setDeliveryMethod, so
    // a pending choice is dropped unless Continue was pressed.
    val bottomSheetState = rememberPieBottomSheetState(
        onDismiss = closeBottomSheet,
    )

    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.PullTabControls,
            title = BottomSheetHeader.SheetTitle.TextTitle(stringResource(StringRes.delivery_method_bottom_sheet_title)),
        ),
        modifier = modifier,
        state = bottomSheetState,
    ) {
        // Each option becomes one lazy list item, in the order the caller supplies.
        items(deliveryOptions) { deliveryOption ->
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The radio state is matched by name, so two options that share a name both appear
                // selected; for example, a previous "Delivered by drone" marks every row with that
                // name.
                val isSelected = selectedDeliveryOption.name == deliveryOption.name
                // Only DRONE rows get the description and link, because takeIf yields null for
                // other types and the row then omits those Texts.
                val isDroneDelivery = deliveryOption.deliveryType == CourierType.DRONE

                DeliveryMethodOption(
                    isSelected = isSelected,
                    title = deliveryOption.name,
                    onClick = { selectedDeliveryOption = deliveryOption },
                    badge = deliveryOption.caption,
                    subtitle = deliveryOption.deliveryCharge,
                    description = stringResource(StringRes.delivery_method_drone_subtitle)
                        .takeIf { isDroneDelivery },
                    linkText = stringResource(StringRes.delivery_method_drone_link)
                        .takeIf { isDroneDelivery },
                    onLinkClick = { navigateToRoute(CustomerDetailsRoutes.DRONE_HOW_IT_WORKS) },
                )
            }
        }
        // The Continue button is the last list item, so it scrolls with the options rather than
        // staying pinned.
        item {
            PieButton(
                onClick = {
                    // Only report the selection when it is a different option than before
                    if (selectedDeliveryOption != previousDeliveryOption) {
                        // The check above uses equals on the whole option while the radio state
                        // compares names, so a same-named option whose other fields differ still
                        // counts as a change.
                        setDeliveryMethod(selectedDeliveryOption)
                    }
                    closeBottomSheet()
                },
                variant = ButtonVariant2.Primary,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(JetThemeValues.spacings.contentPadding),
            ) { Text(text = stringResource(StringRes.action_continue)) }
        }
    }
}

/**
 * Draws one selectable row with a radio button, a title column, and either a badge or a subtitle
 * at the end.
 */
@Composable
private fun DeliveryMethodOption(
    isSelected: Boolean,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    badge: UiText? = null,
    subtitle: String? = null,
    description: String? = null,
    linkText: String? = null,
    onLinkClick: () -> Unit = { },
) {
    // Tapping anywhere on the row selects it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The radio button forwards its own click too, so tapping the circle selects the row just
        // as tapping elsewhere does.
        RadioButton(
            selected = isSelected,
            onClick = { onClick() },
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    vertical = JetThemeValues.spacings.verticalPadding,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                style = JetThemeValues.typography.title,
            )
            // The description and link lines appear only when their strings are non-null, which
            // the sheet arranges for drone rows alone.
            description?.let {
                Text(
                    text = description,
                    style = JetThemeValues.typography.body,
                )
            }
            // Only this text calls onLinkClick, while the rest of the row calls onClick.
            linkText?.let {
                Text(
                    modifier = Modifier.clickable { onLinkClick() },
                    text = linkText,
                    style = JetThemeValues.typography.link,
                )
            }
        }
        Spacer(modifier = Modifier)
        // The badge wins over the subtitle: when badge is non-null, let returns Box's Unit, so the
        // elvis branch is skipped. The subtitle shows only without a badge, so the preview drone
        // option shows its caption and not its charge.
        badge?.let {
            // Clipping comes first, so the badge background takes the badge shape.
            Box(
                modifier = Modifier
                    .clip(JetThemeValues.shapes.badge)
                    .padding(
                        vertical = JetThemeValues.spacings.verticalPadding,
                    )
                    .background(color = JetThemeValues.colors.badgeBackground),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = badge.asString(),
                    modifier = Modifier
                        .padding(
                            horizontal = JetThemeValues.spacings.horizontalPadding,
                        ),
                    style = JetThemeValues.typography.caption,
                )
            }
        } ?: subtitle?.let {
            Text(
                text = subtitle,
                modifier = Modifier.padding(
                    horizontal = JetThemeValues.spacings.horizontalPadding,
                    vertical = JetThemeValues.spacings.verticalPadding,
                ),
                style = JetThemeValues.typography.caption,
            )
        }
    }
}

/**
 * The preview starts with DELIVERY selected, and all of its callbacks do nothing.
 */
@Preview
@Composable
private fun DeliveryMethodBottomSheetPreview() {
    CompositionLocalProvider {
        DeliveryMethodBottomSheet(
            previousDeliveryOption = DeliveryOption.DELIVERY.asDelivery(),
            deliveryOptions = listOf(
                DeliveryOption.DELIVERY.asDelivery(),
                DeliveryOption.COLLECTION.asDelivery(),
                DeliveryOption.DINE_IN.asDelivery(),
                DisplayDeliveryModelOption(
                    iconRes = null,
                    caption = UiText.fromString("Non-Product"),
                    name = "Delivered by drone",
                    deliveryType = CourierType.DRONE,
                    deliveryCharge = "Â£5.85",
                ),
            ),
            closeBottomSheet = {},
            setDeliveryMethod = {},
            navigateToRoute = {},
        )
    }
}
