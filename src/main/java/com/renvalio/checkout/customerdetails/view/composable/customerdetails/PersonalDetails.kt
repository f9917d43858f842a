/*
 * Renders the checkout's personal-details card: a tappable column showing the customer's full name
 * between a person icon and a chevron, a phone line below it, an optional dine-in table row and a
 * warning box when the name or phone fields have errors. PersonalDetails decides whether the card
 * is editable and sends taps to the section-change callback. It passes the scroll callback down to
 * UserDetails, which reports where the name text sits. Every child reads the same
 * DisplayCustomerDetails and derives its own colours, texts and visibility from it, so no other
 * state passes between them.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import com.privomex.pie2.components.TagSize
import com.privomex.pie2.components.TagVariant
import com.privomex.pie2.components.PieTag
import com.renvalio.checkout.customerdetails.view.composable.utils.CheckoutComposeDefaults
import com.renvalio.widgets.composable.Pie2WarningMessage
import app.checkout.DisplayCustomerDetails
import com.renvalio.app.R
import app.checkout.action.CustomerDetailsField
import app.order.fulfillment.FulfillmentType
import app.theme3.JetThemeValues
import customerdetails.nav.CustomerDetailsRoutes
import pieicons.R as PieIconsR
import app.ui.toStyledString
import app.preview5.CheckoutStatePreviewProvider
import com.renvalio.utilities.text.asString
import app.theme.JetBridgeTheme

/**
 * Both callbacks default to no-ops, so callers that need neither navigation nor scroll tracking
 * can pass only the customer details.
 */
@Composable
fun PersonalDetails(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    ignoreSectionChange: (CustomerDetailsRoutes) -> Unit = {},
    ignoreScrollChange: (CustomerDetailsField, Float) -> Unit = { _, _ -> },
) {
    // Editable only when checkout is enabled and the order is not a top-up; for example, enabled
    // with a top-up gives false, so the clickable modifier is disabled and no tap reaches the
    // callback.
    val isEditable = displayCustomerDetails.isCheckoutEnabled && !displayCustomerDetails.isTopUpOrder
    Column(
        modifier = modifier
            .background(color = JetThemeValues.colors.background)
            .clickable(
                enabled = isEditable,
                onClickLabel = stringResource(R.string.checkout_details_content_description_address_click),
                onClick = {
                    if (isEditable) {
                        // Tapping anywhere in the card requests navigation to the personal-details
                        // section.
                        ignoreSectionChange.invoke(CustomerDetailsRoutes.PERSONAL_DETAILS)
                    }
                },
            )
            .padding(JetThemeValues.spacings.itemSpacing)
            .testTag("row_edit_details_tag"),
        horizontalAlignment = Alignment.Start,
    ) {
        // Children stack in a fixed order: name and phone first, then the dine-in row if any, then
        // the error box if any.
        UserDetails(
            displayCustomerDetails = displayCustomerDetails,
            storeScrollPosition = ignoreScrollChange,
        )
        DineInInfo(displayCustomerDetails)
        UserDetailsError(displayCustomerDetails)
    }
}

/**
 * Lays out the name, icons and phone row with ConstraintLayout so the name text can stretch
 * between the two icons.
 */
@Composable
private fun UserDetails(
    displayCustomerDetails: DisplayCustomerDetails,
    storeScrollPosition: (CustomerDetailsField, Float) -> Unit,
) {
    // Uses the same editability rule as PersonalDetails so the colours match whether the card can
    // be tapped.
    val isEditable = displayCustomerDetails.isCheckoutEnabled && !displayCustomerDetails.isTopUpOrder
    val primaryTextColor = CheckoutComposeDefaults.getDefaultColor(isEditable)
    val iconColor = CheckoutComposeDefaults.getDefaultColor(
        isEditable,
        JetThemeValues.colors.userIcon,
    )

    // setup constraints
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // locationText is the reference used for the phone row.
        val (personIcon, firstNameText, locationText, arrowIcon) = createRefs()

        IconCheckout(
            modifier = Modifier
                .padding(end = JetThemeValues.spacings.itemSpacing)
                .constrainAs(personIcon) {
                    // Linking both top and bottom to the name text centres the icon vertically on
                    // the first line.
                    top.linkTo(firstNameText.top)
                    bottom.linkTo(firstNameText.bottom)
                    start.linkTo(parent.start)
                },
            vector = ImageVector.vectorResource(id = PieIconsR.drawable.ic_pie_people_user),
            tint = iconColor,
            width = 24.dp,
            height = 32.dp,
        )

        IconCheckout(
            modifier = Modifier
                .padding(start = JetThemeValues.spacings.itemSpacing)
                .constrainAs(arrowIcon) {
                    // For top-up orders the chevron is Gone, which matches the card being not
                    // tappable in that case.
                    visibility = if (displayCustomerDetails.isTopUpOrder) Visibility.Gone else Visibility.Visible
                    top.linkTo(firstNameText.top)
                    bottom.linkTo(firstNameText.bottom)
                    end.linkTo(parent.end)
                },
            vector = ImageVector.vectorResource(id = PieIconsR.drawable.ic_pie_chevron_chevron_right_large),
            tint = primaryTextColor,
        )

        // On every layout pass this reports the name text's y offset within its parent under
        // FIRST_NAME, so the callback receives the latest position after any re-layout.
        FirstLineText(
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    storeScrollPosition(
                        CustomerDetailsField.FIRST_NAME,
                        coordinates.positionInParent().y,
                    )
                }
                .heightIn(min = 24.dp)
                .wrapContentHeight()
                .constrainAs(firstNameText) {
                    top.linkTo(parent.top)
                    start.linkTo(personIcon.end)
                    end.linkTo(arrowIcon.start)
                    // fillToConstraints makes the width span exactly from the person icon's end to
                    // the chevron's start, so a long name wraps instead of running under the
                    // chevron.
                    width = Dimension.fillToConstraints
                },
            firstLineText = "${displayCustomerDetails.firstName}" +
                " ${displayCustomerDetails.lastName}",
            color = primaryTextColor,
        )

        PhoneNumber(
            displayCustomerDetails = displayCustomerDetails,
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(locationText) {
                    // The phone row hangs under the name and shares its horizontal bounds, and its
                    // bottom link to the parent sets the layout's height.
                    top.linkTo(firstNameText.bottom)
                    start.linkTo(firstNameText.start)
                    end.linkTo(firstNameText.end)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                },
        )
    }
}

@OptIn(ExperimentalLayoutApi::class, ExperimentalComposeUiApi::class)
@Composable
private fun PhoneNumber(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
) {
    // Read out for the whole row; the visible texts are hidden from accessibility
    var contentDescription = stringResource(R.string.customer_details_form_validation_phone_empty)
    // Each branch of the when below must assign all three of these vals, so adding a WarningType
    // value requires a new branch here.
    val warningText: String?
    val textStyle: TextStyle
    val phoneNumberText: String
    // The whole-row description stays the phone-empty string in every case except NO_WARNING with
    // a non-blank number, where it becomes the number itself.
    when (displayCustomerDetails.phoneNumberWarningType) {
        // Only this branch sets warningText, so only a strong warning shows the tag beside the
        // phone text.
        DisplayCustomerDetails.WarningType.STRONG_WARNING -> {
            textStyle = JetThemeValues.typography.strongWarning
            warningText = stringResource(R.string.customer_details_form_validation_mandatory_phone_number)
            phoneNumberText = stringResource(R.string.customer_details_form_phone_end_icon_content_description)
        }

        DisplayCustomerDetails.WarningType.SOFT_WARNING -> {
            warningText = null
            textStyle = JetThemeValues.typography.body
            phoneNumberText = stringResource(R.string.checkout_details_content_description_add_phone_number)
        }

        DisplayCustomerDetails.WarningType.NO_WARNING -> {
            warningText = null
            textStyle = JetThemeValues.typography.body
            // A null or blank number falls back to the add-phone prompt; for example, "   "
            // becomes null through ifBlank, so the prompt is shown and contentDescription keeps
            // its default.
            phoneNumberText = displayCustomerDetails.phoneNumber
                ?.ifBlank { null }
                ?: stringResource(R.string.checkout_details_content_description_add_phone_number)
            displayCustomerDetails.phoneNumber
                ?.ifBlank { null }
                ?.let { contentDescription = it }
        }
    }
    // Merging descendants with an explicit contentDescription makes a screen reader announce the
    // row as a single item using the text chosen above.
    FlowRow(
        modifier = modifier.semantics(mergeDescendants = true) {
            this.contentDescription = contentDescription
        },
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.horizontalSpacing),
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.verticalSpacing),
        content = {
            val textColor = if (displayCustomerDetails.isTopUpOrder) {
                // Top-up orders always use the disabled colour, whatever the warning type.
                JetThemeValues.colors.disabledText
            } else {
                JetThemeValues.colors.secondaryText
            }
            SecondLineText(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .semantics(mergeDescendants = false) {
                        // Hidden so the visible phone text is not read in addition to the merged
                        // row description.
                        invisibleToUser()
                    },
                secondLineText = phoneNumberText,
                color = textColor,
                style = textStyle,
            )
            warningText?.let {
                // Rendered only when warningText is non-null, which happens only for
                // STRONG_WARNING.
                PieTag(
                    it.toStyledString(),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .semantics(
                            mergeDescendants = false,
                        ) {
                            invisibleToUser()
                        }
                        .testTag("phone_number_warning"),
                    size = TagSize.Small,
                    variant = TagVariant.StatusRole.Warning,
                )
            }
        },
    )
}

@Composable
private fun DineInInfo(displayCustomerDetails: DisplayCustomerDetails) {
    // Nothing is emitted unless the service type is DINE_IN.
    if (displayCustomerDetails.serviceType == FulfillmentType.DINE_IN) {
        Row(
            verticalAlignment = Alignment.Top,
        ) {
            IconCheckout(
                modifier = Modifier
                    .padding(end = JetThemeValues.spacings.itemSpacing),
                vector = ImageVector.vectorResource(id = PieIconsR.drawable.ic_pie_restaurant_dine_in_large),
                tint = JetThemeValues.colors.dineInIcon,
            )
            // Shows the table value from the details as the row's only text.
            FirstLineText(firstLineText = displayCustomerDetails.table)
        }
    }
}

@Composable
private fun UserDetailsError(displayCustomerDetails: DisplayCustomerDetails) {
    // The box appears if any one of the three error flags is set.
    if (displayCustomerDetails.isFirstNameError || displayCustomerDetails.isLastNameError || displayCustomerDetails.isPhoneNumberError) {
        // Name errors take priority over phone errors, and a first-name error wins over a
        // last-name error; for example, if both name flags are set, only firstNameErrorText is
        // shown.
        val errorMessage = if (displayCustomerDetails.isFirstNameError || displayCustomerDetails.isLastNameError) {
            (if (displayCustomerDetails.isFirstNameError) displayCustomerDetails.firstNameErrorText else displayCustomerDetails.lastNameErrorText).asString()
        } else if (displayCustomerDetails.phoneNumber.isNullOrEmpty()) {
            // A null or empty number gets the generic phone-empty message; a blank number such as
            // "  " is not empty, so it uses phoneErrorText instead.
            stringResource(R.string.customer_details_form_validation_phone_empty)
        } else {
            displayCustomerDetails.phoneErrorText.asString()
        }
        // Separates the warning box from the rows above it.
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.itemSpacing))
        Pie2WarningMessage(
            warningMessage = errorMessage,
            showIcon = true,
            backgroundColor = JetThemeValues.colors.warningMessage,
            verticalAlignment = Alignment.CenterVertically,
        )
    }
}

/**
 * Renders PersonalDetails inside JetBridgeTheme once for each DisplayCustomerDetails from
 * CheckoutStatePreviewProvider.
 */
@Composable
private fun PersonalDetailsPreview(
    @PreviewParameter(CheckoutStatePreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails,
) {
    JetBridgeTheme(true) {
        PersonalDetails(displayCustomerDetails)
    }
}
