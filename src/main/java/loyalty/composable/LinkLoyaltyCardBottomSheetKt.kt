/*
 * Builds the bottom sheet where a user links a loyalty card by its number.
 * LinkLoyaltyCardBottomSheet stores the raw digit string and passes an onChange callback down
 * through LinkLoyaltyCardBottomSheetContent and CardLinkingContent to MaskedCardField.
 * MaskedCardField strips the input to digits, reports them upward and shows them masked. Each
 * change updates the stored digits and then calls onValidate. The caller sends validation and link
 * states back in as parameters, and toButtonState turns them into the submit button's state.
 * Subtitle and footer text are string resources with HTML links, turned into AnnotatedString
 * through StyledString.
 */
package loyalty.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.PieTooltipBox
import com.privomex.pie2.components.PressType
import com.privomex.pie2.components.TooltipData
import com.privomex.pie2.components.TooltipDismissIcon
import com.privomex.pie2.components.TooltipPosition
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.widgets.composable.Pie2WarningMessage

import app.loyalty.state.AsyncState
import app.loyalty.state.LoyaltyCard.UnlinkedCard
import app.resources4.DrawableResources
import app.resources4.StringResources2
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import app.ui.customLinkListener
import app.ui.LinkClickListener
import app.ui.StyledString
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.material3.Icon
import drawables.PieIconIds
import app.linkify.TextResolver
import evvarix.EvvaRix
import evvarix.EvvaRixData
import evvarix.EvvaRixData.ButtonData
import evvarix.EvvaRixData.HorizontalArrangement
import evvarix.EvvaRixData.VerticalArrangement
import text.util.applyDigitMask

// the HTML text calls in the running StyledString's form (fromHtml2, getText).
private fun String.toHtml(linkInteractionListener: LinkClickListener): StyledString =
    StyledString.fromHtml2(this, linkInteractionListener)

/**
 * This is the second step of the resource-to-text chain: after toHtml, it returns the
 * AnnotatedString that Compose Text renders, carrying the text fromHtml2 built with its link
 * listener.
 */
private fun StyledString.toAnnotatedString(): AnnotatedString = getText()

/**
 * Shows a label row with a tooltip about the allowed card length, then the masked number field.
 * onChange receives only the digit string from MaskedCardField, never the formatted text.
 */
@Composable
public fun CardLinkingContent(
    loyaltyUiModel: UnlinkedCard,
    onChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(StringResources2.menu_loyalty_link_card_modal_label_card_number),
                color = JetThemeValues.colors.textPrimary,
                style = JetThemeValues.typography.label,
            )
            // The tooltip body fills in the model's minimum and maximum character counts and its
            // brand title. It starts hidden and opens on a click of the info icon. Its dismiss
            // icon reuses the secondary-action string as its content description.
            PieTooltipBox(
                tooltip = TooltipData(
                    body = stringResource(
                        StringResources2.menu_loyalty_link_card_modal_tooltip_text,
                        loyaltyUiModel.cardMinChar.toString(),
                        loyaltyUiModel.cardMaxChar.toString(),
                        loyaltyUiModel.brandTitle,
                    ),
                    dismissIcon = TooltipDismissIcon(
                        contentDescription = stringResource(
                            StringResources2.menu_loyalty_link_card_modal_secondary_action,
                        ),
                    ),
                    isInitiallyVisible = false,
                    preferredPosition = TooltipPosition.TopRight,
                    trigger = PressType.Click,
                ),
                content = { linkLoyaltyCardTooltipIcon() },
            )
        }
        // The field's formatting follows the model's cardMask, while onChange still gets the
        // unmasked digits.
        MaskedCardField(
            mask = loyaltyUiModel.cardMask,
            onRawChange = onChange,
        )
    }
}

/**
 * Renders the subtitle with the model's termsUrl put into the HTML string. A tapped link is opened
 * with the platform URI handler.
 */
@Composable
public fun ContentSubtitle(
    loyaltyUiModel: UnlinkedCard,
    modifier: Modifier = Modifier,
) {
    // This is read during composition because a CompositionLocal's current value is only available
    // there. The link lambda below captures it for later taps.
    val uriHandler = LocalUriHandler.current
    val subtitleText = stringResource(
        StringResources2.menu_loyalty_link_card_modal_subtitle,
        loyaltyUiModel.termsUrl,
    ).toHtml(
        linkInteractionListener = customLinkListener { url ->
            uriHandler.openUri(url)
        },
    ).toAnnotatedString()
    Text(
        text = subtitleText,
        modifier = modifier,
        color = JetThemeValues.colors.textPrimary,
        style = JetThemeValues.typography.subtitle,
    )
}

/**
 * Builds a footer of two HTML paragraphs. The first fills in websiteUrl, brandTitle and signUpUrl
 * and opens its links with the URI handler. The second sends its link tap to
 * onPrivacyPolicyClicked instead of opening a URL.
 */
@Composable
public fun ContentFooterMessage(
    loyaltyUiModel: UnlinkedCard,
    onPrivacyPolicyClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val uriHandler = LocalUriHandler.current
    val footerText = stringResource(
        StringResources2.menu_loyalty_link_card_modal_footer_text,
        loyaltyUiModel.websiteUrl,
        loyaltyUiModel.brandTitle,
        loyaltyUiModel.signUpUrl,
    ).toHtml(
        linkInteractionListener = customLinkListener { url ->
            uriHandler.openUri(url)
        },
    ).toAnnotatedString()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = footerText,
            modifier = Modifier.padding(bottom = JetThemeValues.spacings.small),
            color = JetThemeValues.colors.textPrimary,
            style = JetThemeValues.typography.body,
        )
        // The listener ignores the URL it receives, so a tap only calls onPrivacyPolicyClicked,
        // whatever href the privacy string holds. The test tag lets UI tests find this link.
        Text(
            text = stringResource(StringResources2.menu_loyalty_view_privacy_policy).toHtml(
                linkInteractionListener = customLinkListener {
                    onPrivacyPolicyClicked()
                },
            ).toAnnotatedString(),
            modifier = Modifier.testTag("LoyaltyPrivacyPolicyLink"),
            color = JetThemeValues.colors.textPrimary,
            style = JetThemeValues.typography.body,
        )
    }
}

/**
 * Hosts the whole linking flow in a modal sheet. The caller supplies linkState and
 * validationState. It gets onValidate with each new digit string, and onLink with the scheme id
 * and the stored digits when the primary button is pressed. The sheet's own close, a dismissal and
 * the secondary button all end in onClose.
 */
@Composable
public fun LinkLoyaltyCardBottomSheet(
    loyaltyUiModel: UnlinkedCard,
    linkState: AsyncState<Unit>,
    validationState: AsyncState<Unit>,
    onLink: (String, String) -> Unit,
    onValidate: (String) -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
) {
    val bottomSheetState = rememberPieBottomSheetState(
        onClose = {
            onClose()
        },
        onDismiss = onClose,
    )
    // Holds the raw digits, not the masked text, which MaskedCardField keeps in its own state.
    // rememberSaveable keeps the value across configuration changes and process recreation.
    val cardNumber = rememberSaveable { mutableStateOf("") }
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.PullTabControls,
            title = BottomSheetHeader.SheetTitle.NoTitle,
            contents = BottomSheetHeader.SheetContents.EmptyContents,
        ),
        state = bottomSheetState,
        modifier = modifier.testTag("LoyaltyLinkMembershipBottomSheet"),
    ) {
        item {
            // onChange stores the digits before calling onValidate. So when validation enables the
            // button, onPositiveClick reads the same digits that were sent for validation.
            LinkLoyaltyCardBottomSheetContent(
                loyaltyUiModel = loyaltyUiModel,
                linkState = linkState,
                onChange = {
                    cardNumber.value = it
                    onValidate(it)
                },
                onPrivacyPolicyClicked = onPrivacyPolicyClicked,
                modifier = Modifier
                    .fillMaxWidth(),
            )
        }
        item {
            // The button state is worked out again from both states on each recomposition. For
            // example, a validation Error keeps the button Disabled even while linkState is
            // Loading.
            LinkLoyaltyCardButtons(
                mainButtonState = toButtonState(validationState, linkState),
                onPositiveClick = { onLink(loyaltyUiModel.schemeId, cardNumber.value) },
                onNegativeClick = { onClose() },
                modifier = Modifier
                    .fillMaxWidth(),
            )
        }
    }
}

/**
 * Stacks the card artwork, the title, the subtitle, an error banner after a failed link, the card
 * input, an offers-delay note and the footer, spaced by the theme's medium spacing.
 */
@Composable
public fun LinkLoyaltyCardBottomSheetContent(
    loyaltyUiModel: UnlinkedCard,
    linkState: AsyncState<Unit>,
    onChange: (String) -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The artwork is decorative, so its content description is null. It is fixed at 280 by
            // 170 dp and scaled with Fit, so it is never cropped.
            Image(
                painter = painterResource(DrawableResources.loyalty_card),
                contentDescription = null,
                modifier = Modifier.size(width = 280.dp, height = 170.dp),
                contentScale = ContentScale.Fit,
            )
        }

        Text(
            text = stringResource(
                StringResources2.menu_loyalty_link_card_modal_title,
                loyaltyUiModel.brandTitle,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .testTag("Pie::BottomSheet::Title"),
            color = JetThemeValues.colors.textPrimary,
            style = JetThemeValues.typography.title,
        )
        ContentSubtitle(loyaltyUiModel)

        // The banner shows only while linkState is Error, with its message resolved through
        // TextResolver. It goes away as soon as linkState becomes any other state.
        if (linkState is AsyncState.Error) {
            Pie2WarningMessage(
                warningMessage = TextResolver.asString(linkState.message),
                showIcon = true,
                iconTint = JetThemeValues.colors.warning,
                verticalAlignment = Alignment.CenterVertically,
            )
        }
        CardLinkingContent(
            loyaltyUiModel = loyaltyUiModel,
            onChange = onChange,
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = JetThemeValues.colors.surface,
                    shape = JetThemeValues.shapes.medium,
                )
                .padding(JetThemeValues.spacings.large),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = stringResource(StringResources2.menu_loyalty_link_card_offers_delay),
                color = JetThemeValues.colors.textPrimary,
                style = JetThemeValues.typography.caption,
            )
        }
        ContentFooterMessage(
            loyaltyUiModel = loyaltyUiModel,
            onPrivacyPolicyClicked = onPrivacyPolicyClicked,
        )
    }
}

/**
 * Places a primary submit button and a ghost cancel button, aligned to the end with medium
 * spacing. Only the primary button receives mainButtonState, and it carries a test tag for UI
 * tests.
 */
@Composable
public fun LinkLoyaltyCardButtons(
    mainButtonState: LoadableToggleState,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    EvvaRix(
        layoutData = EvvaRixData(
            mainButton = ButtonData(
                action = AccessibleAction(
                    label = stringResource(StringResources2.menu_loyalty_link_card_modal_primary_action),
                    onClick = { onPositiveClick() },
                ),
                variant = ButtonVariant2.Primary,
                modifier = Modifier.testTag("LoyaltyMembershipSubmitButton"),
                state = mainButtonState,
            ),
            secondaryButton = ButtonData(
                action = AccessibleAction(
                    label = stringResource(StringResources2.menu_loyalty_link_card_modal_secondary_action),
                    onClick = { onNegativeClick() },
                ),
                variant = ButtonVariant2.Ghost,
            ),
            horizontalArrangement = HorizontalArrangement.End(
                spacing = JetThemeValues.spacings.medium,
            ),
            verticalArrangement = VerticalArrangement.Bottom(
                spacing = JetThemeValues.spacings.medium,
            ),
        ),
        modifier = modifier
            .fillMaxWidth()
            .padding(
                top = JetThemeValues.spacings.medium,
                bottom = JetThemeValues.spacings.medium,
            ),
    )
}

/**
 * Masked number input that keeps the shown text in its own TextFieldState. It never reads text
 * back from the caller, so the parent only sees digits through onRawChange.
 */
@Composable
public fun MaskedCardField(
    mask: String,
    onRawChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val cardNumber = rememberTextFieldState()
    // Each edit rewrites the whole text and puts the cursor at the end, even after an edit in the
    // middle of the number. For input "12a3", onRawChange gets "123", and the field shows "123"
    // formatted by the mask.
    PieTextInput(
        label = ContentLabel.Invisible(
            contentDescription = stringResource(StringResources2.menu_loyalty_link_card_modal_label_card_number),
        ),
        onValueChange = {
            // Only digits are reported; the field shows them formatted with the mask.
            val digits = it.filter(Char::isDigit)
            onRawChange(digits)
            cardNumber.setTextAndPlaceCursorAtEnd(digits.applyDigitMask(mask))
        },
        modifier = modifier.testTag("LoyaltyMembershipInput"),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done,
        ),
        placeholder = stringResource(
            StringResources2.menu_loyalty_link_card_modal_text_placeholder,
            "001939 1824 0478 3959",
        ),
        textFieldState = cardNumber,
    )
}

/**
 * The submit button is disabled while validation failed or has not run yet,
 * and shows a loading state while the card is being linked.
 */
public fun toButtonState(
    validationState: AsyncState<Unit>,
    linkState: AsyncState<Unit>,
): LoadableToggleState {
    // The order of the branches matters because validation is checked first. With validationState
    // Idle and linkState Loading the result is still Disabled, and Loading appears only once
    // validation is neither Error nor Idle. Every other case gives Enabled, including linkState
    // Error after a failed attempt, which leaves the button pressable for another try.
    return when {
        validationState is AsyncState.Error || validationState is AsyncState.Idle -> {
            LoadableToggleState.Disabled
        }

        linkState is AsyncState.Loading -> {
            LoadableToggleState.Loading("")
        }

        else -> {
            LoadableToggleState.Enabled
        }
    }
}

/** the card number label's tooltip trigger, an info icon. */
@Composable
private fun linkLoyaltyCardTooltipIcon() {
    // The null content description marks the icon as decorative, and PieTooltipBox makes it the
    // click trigger for the tooltip.
    Icon(
        painter = painterResource(PieIconIds.ic_pie_alert_info_info_circle),
        contentDescription = null,
        tint = JetThemeValues.colors.textPrimary,
    )
}
