package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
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
 * Renders the chosen delivery method as a clickable row, with an optional drone safety row and an
 * error banner beneath it. A null deliveryMethod still renders the section, with no leading icon
 * and an empty name.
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
                // This runs on every layout change, so the stored offset follows the section when
                // content above it changes height. The y value is relative to the parent, not the
                // window.
                storeScrollPosition(
                    CustomerDetailsField.DELIVERY_METHOD,
                    it.positionInParent().y,
                )
            }
            .background(color = JetThemeValues.colors.g()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionTitleText(
            title = stringResource(StringRes.delivery_method_bottom_sheet_title),
            modifier = Modifier.padding(horizontal = JetThemeValues.spacings.e()),
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The whole row is the tap target and always opens the delivery method route, even
            // when deliveryMethod is null.
            Row(
                modifier = Modifier.clickable {
                    navigateToRoute(CustomerDetailsRoutes.DELIVERY_METHOD)
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The leading icon is drawn only when iconRes is non-null. Without it, the name
                // starts at the row's edge.
                deliveryMethod?.iconRes?.let {
                    IconCheckout(
                        ImageVector = ImageVector.vectorResource(it),
                        tint = JetThemeValues.colors.H0(),
                        modifier = Modifier.padding(JetThemeValues.spacings.e()),
                        size = 24.dp,
                        contentPaddingSize = 32.dp,
                    )
                }
                // weight(1f) takes the remaining width, which keeps the chevron pinned to the end
                // however long the name is.
                Text(
                    text = deliveryMethod?.name ?: "",
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = JetThemeValues.spacings.e()),
                )
                Spacer(modifier = Modifier)
                IconCheckout(
                    ImageVector = ImageVector.vectorResource(id = PieIconIds.ic_pie_chevron_chevron_right_large),
                    tint = JetThemeValues.colors.K(),
                    modifier = Modifier.padding(JetThemeValues.spacings.e()),
                )
            }

            // Only drone delivery shows the safety row. A null deliveryMethod compares as not
            // equal, so no row is shown.
            if (deliveryMethod?.deliveryType == CourierType.DRONE) {
                SafetySection(
                    hasDroneConsent = hasDroneConsent,
                    onClick = {
                        navigateToRoute(CustomerDetailsRoutes.DRONE_SAFETY_SCREEN)
                    },
                )
            }

            // The error is driven only by hasError, independent of deliveryMethod. It sits below
            // the safety row when both are shown.
            if (hasError) {
                PieNotification(
                    message = StyledString(text = stringResource(StringRes.delivery_method_error)),
                    tone = StatusTone.Error,
                    modifier = Modifier
                        .padding(
                            start = JetThemeValues.spacings.e(),
                            end = JetThemeValues.spacings.e(),
                            bottom = JetThemeValues.spacings.e(),
                        )
                        .clip(JetThemeValues.shapes.large),
                )
            }
        }
    }
}

/**
 * Safety row for drone delivery. The icon and subtitle both switch on hasDroneConsent, and tapping
 * the row hands off to onClick.
 */
@Composable
private fun SafetySection(
    hasDroneConsent: Boolean,
    onClick: () -> Unit,
) {
    // The check icon replaces the shield icon once consent is given.
    val icon = when (hasDroneConsent) {
        true -> PieIconIds.ic_pie_functionality_check
        false -> PieIconIds.ic_pie_people_user_shield
    }
    DividerThin(
        modifier = Modifier,
    )
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .testTag(
                tag = "SAFETY_SECTION_TEST_TAG",
            ),
        verticalAlignment = Alignment.Top,
    ) {
        IconCheckout(
            ImageVector = ImageVector.vectorResource(icon),
            tint = JetThemeValues.colors.H0(),
            modifier = Modifier.padding(JetThemeValues.spacings.e()),
            size = 24.dp,
            contentPaddingSize = 32.dp,
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = JetThemeValues.spacings.e()),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(StringRes.drone_safety_information_title),
            )
            // Once consent is given, the consent-confirmation text replaces the prompt subtitle.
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
            ImageVector = ImageVector.vectorResource(id = PieIconIds.ic_pie_chevron_chevron_right_large),
            tint = JetThemeValues.colors.K(),
            modifier = Modifier.padding(JetThemeValues.spacings.e()),
        )
    }
}

@Preview
@Composable
private fun CourierDeliveryMethodPreview() {
    // Every preview here renders in the dark theme only.
    JetBridgeTheme(isDarkTheme = true) {
        DeliveryMethod(
            deliveryMethod = DeliveryMethodSingletons.Instance.courierPreview,
            hasDroneConsent = false,
            hasError = false,
            navigateToRoute = {},
            storeScrollPosition = { _, _ -> },
        )
    }
}

@Preview
@Composable
private fun DroneDeliveryMethodNoConsentPreview() {
    JetBridgeTheme(isDarkTheme = true) {
        DeliveryMethod(
            deliveryMethod = DeliveryMethodSingletons.Instance.dronePreview,
            hasDroneConsent = false,
            hasError = false,
            navigateToRoute = {},
            storeScrollPosition = { _, _ -> },
        )
    }
}

@Preview
@Composable
private fun DroneDeliveryMethodWithConsentPreview() {
    JetBridgeTheme(isDarkTheme = true) {
        DeliveryMethod(
            deliveryMethod = DeliveryMethodSingletons.Instance.droneSelectedPreview,
            hasDroneConsent = true,
            hasError = false,
            navigateToRoute = {},
            storeScrollPosition = { _, _ -> },
        )
    }
}

@Preview
@Composable
private fun DeliveryMethodWithErrorPreview() {
    JetBridgeTheme(isDarkTheme = true) {
        DeliveryMethod(
            deliveryMethod = DeliveryMethodSingletons.Instance.droneHighlightedPreview,
            hasDroneConsent = false,
            hasError = true,
            navigateToRoute = {},
            storeScrollPosition = { _, _ -> },
        )
    }
}
