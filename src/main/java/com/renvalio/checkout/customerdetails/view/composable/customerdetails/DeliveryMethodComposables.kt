/*
 * Renders the checkout's delivery-method section: a tappable row showing the chosen option's icon
 * and name, a drone safety row when needed, and an error notice. DeliveryMethod holds no state of
 * its own; the caller passes the selected option, the consent and error flags, and two callbacks.
 * One callback navigates when a row is tapped; the other records the section's vertical offset so
 * the screen can scroll to it. SafetySection appears only for drone delivery and switches its icon
 * and subtitle on consent. The previews cover courier, drone without and with consent, and the
 * error state.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.theme.JetBridgeTheme

import com.privomex.pie2.components.PieNotification
import com.privomex.pie2.components.StatusTone

import app.checkout.CourierType
import app.checkout.DisplayDeliveryModelOption

import drawables.PieIconIds

import app.checkout.action.CustomerDetailsField

import customerdetails.nav.CustomerDetailsRoutes

import com.renvalio.app.R.string as StringRes

import app.ui.StyledString

import app.theme3.JetThemeValues

/**
 * With a null deliveryMethod the section still renders: no leading icon, an empty name and no
 * safety row, but the row stays tappable.
 */
@Composable
fun DeliveryMethod(
    deliveryMethod: DisplayDeliveryModelOption?,
    hasDroneConsent: Boolean,
    hasError: Boolean,
    navigateToRoute: (CustomerDetailsRoutes) -> Unit,
    storeScrollPosition: (CustomerDetailsField, Float) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .onGloballyPositioned {
                // This runs whenever the section's layout position changes, so the stored offset
                // stays current; the y value is relative to the parent layout, not the screen.
                storeScrollPosition(
                    CustomerDetailsField.DELIVERY_METHOD,
                    it.positionInParent().y,
                )
            }
            .background(color = JetThemeValues.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionTitleText(
            titleText = stringResource(StringRes.delivery_method_bottom_sheet_title),
            modifier = Modifier.padding(horizontal = JetThemeValues.spacings.sectionPadding),
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The whole row is the tap target and always opens the delivery-method route, even
            // when no option is selected yet.
            Row(
                modifier = Modifier.clickable {
                    navigateToRoute(CustomerDetailsRoutes.DELIVERY_METHOD)
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The icon is drawn only when both the option and its iconRes are non-null. Outer
                // section padding, a fixed 32dp box, then 4dp inner padding leaves 32 - 2 * 4 =
                // 24dp, which matches the 24dp width and height passed in.
                deliveryMethod?.iconRes?.let {
                    IconCheckout(
                        vector = ImageVector.vectorResource(it),
                        tint = JetThemeValues.colors.contentDefault,
                        modifier = Modifier.padding(JetThemeValues.spacings.sectionPadding).size(32.dp).padding(4.dp),
                        width = 24.dp,
                        height = 24.dp,
                    )
                }
                // weight(1f) gives the name all width left over by the icons, which pushes the
                // chevron to the end edge.
                Text(
                    text = deliveryMethod?.name ?: "",
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = JetThemeValues.spacings.sectionPadding),
                )
                Spacer(modifier = Modifier)
                IconCheckout(
                    vector = ImageVector.vectorResource(id = PieIconIds.ic_pie_chevron_chevron_right_large),
                    tint = JetThemeValues.colors.iconDefault,
                    modifier = Modifier.padding(JetThemeValues.spacings.sectionPadding),
                )
            }

            // Because of the safe call, a null option compares null against DRONE, which is false,
            // so no safety row is shown.
            if (deliveryMethod?.deliveryType == CourierType.DRONE) {
                SafetySection(
                    hasDroneConsent = hasDroneConsent,
                    onClick = {
                        navigateToRoute(CustomerDetailsRoutes.DRONE_SAFETY_SCREEN)
                    },
                )
            }

            // The error notice depends only on hasError, not on which option is selected. Padding
            // comes before clip, so the large shape clips the inset area rather than the padded
            // bounds.
            if (hasError) {
                PieNotification(
                    text = StyledString(text = stringResource(StringRes.delivery_method_error)),
                    variant = StatusTone.Error,
                    modifier = Modifier
                        .padding(
                            start = JetThemeValues.spacings.sectionPadding,
                            end = JetThemeValues.spacings.sectionPadding,
                            bottom = JetThemeValues.spacings.sectionPadding,
                        )
                        .clip(JetThemeValues.shapes.large),
                )
            }
        }
    }
}

/**
 * Emits a divider and a row straight into the caller's Column, so both stack under the
 * delivery-method row.
 */
@Composable
private fun SafetySection(
    hasDroneConsent: Boolean,
    onClick: () -> Unit,
) {
    // A check icon marks consent already given; the shield icon prompts the user to review safety
    // information.
    val icon = when (hasDroneConsent) {
        true -> PieIconIds.ic_pie_functionality_check
        false -> PieIconIds.ic_pie_people_user_shield
    }
    DividerThin(
        modifier = Modifier,
    )
    // The fixed test tag lets UI tests find and tap this row; tapping runs onClick, which the
    // caller maps to the drone safety route.
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .testTag(
                tag = "SAFETY_SECTION_TEST_TAG",
            ),
        verticalAlignment = Alignment.Top,
    ) {
        IconCheckout(
            vector = ImageVector.vectorResource(icon),
            tint = JetThemeValues.colors.contentDefault,
            modifier = Modifier.padding(JetThemeValues.spacings.sectionPadding).size(32.dp).padding(4.dp),
            width = 24.dp,
            height = 24.dp,
        )
        // weight(1f) lets the text column fill the space between the leading icon and the trailing
        // chevron.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = JetThemeValues.spacings.sectionPadding),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(StringRes.drone_safety_information_title),
            )
            // The subtitle follows the same consent flag as the icon, so both change together.
            Text(
                text = when (hasDroneConsent) {
                    true -> stringResource(StringRes.drone_safety_information_consent_given)
                    false -> stringResource(StringRes.drone_safety_information_subtitle)
                },
                style = JetThemeValues.typography.displayLarge,
            )
        }
        Spacer(modifier = Modifier)
        IconCheckout(
            vector = ImageVector.vectorResource(id = PieIconIds.ic_pie_chevron_chevron_right_large),
            tint = JetThemeValues.colors.iconDefault,
            modifier = Modifier.padding(JetThemeValues.spacings.sectionPadding),
        )
    }
}

@Preview
@Composable
private fun CourierDeliveryMethodPreview() {
    // Each preview wraps the section in the app theme with systemInDarkTheme set to true and
    // passes callbacks that do nothing.
    JetBridgeTheme(true, systemInDarkTheme = true) {
        DeliveryMethod(
            deliveryMethod = DisplayDeliveryModelOption("Courier", PieIconIds.ic_pie_travel_transport_moped, null, null, CourierType.COURIER),
            hasDroneConsent = false,
            hasError = false,
            navigateToRoute = {},
            storeScrollPosition = { _, _ -> },
        )
    }
}

/**
 * A drone option without consent shows the shield icon and the default safety subtitle.
 */
@Preview
@Composable
private fun DroneDeliveryMethodNoConsentPreview() {
    JetBridgeTheme(true, systemInDarkTheme = true) {
        DeliveryMethod(
            deliveryMethod = DisplayDeliveryModelOption("Drone", PieIconIds.ic_pie_misc_drone, null, null, CourierType.DRONE),
            hasDroneConsent = false,
            hasError = false,
            navigateToRoute = {},
            storeScrollPosition = { _, _ -> },
        )
    }
}

/**
 * With consent given, the safety row shows the check icon and the consent-given subtitle.
 */
@Preview
@Composable
private fun DroneDeliveryMethodWithConsentPreview() {
    JetBridgeTheme(true, systemInDarkTheme = true) {
        DeliveryMethod(
            deliveryMethod = DisplayDeliveryModelOption("Drone", PieIconIds.ic_pie_misc_drone, null, null, CourierType.DRONE),
            hasDroneConsent = true,
            hasError = false,
            navigateToRoute = {},
            storeScrollPosition = { _, _ -> },
        )
    }
}

/**
 * This uses a drone option without consent, so the safety row and the error notice render
 * together.
 */
@Preview
@Composable
private fun DeliveryMethodWithErrorPreview() {
    JetBridgeTheme(true, systemInDarkTheme = true) {
        DeliveryMethod(
            deliveryMethod = DisplayDeliveryModelOption("Drone", PieIconIds.ic_pie_misc_drone, null, null, CourierType.DRONE),
            hasDroneConsent = false,
            hasError = true,
            navigateToRoute = {},
            storeScrollPosition = { _, _ -> },
        )
    }
}
