/*
 * Builds the free-delivery FAQ screens out of collapsible accordion sections, each holding answer
 * text. FreeDeliveryActiveFaq and FreeDeliveryInactiveFaq both go through FreeDeliveryFaq, passing
 * one extra section (renewal or purchase) that is drawn right under the header. The limit section
 * comes next, then a cancellation section unless the state is Hidden. FreeDeliveryActiveExtensible
 * is a separate layout that shows the cancellation section only for RefundButtonActive and
 * otherwise shows a help section with links. Most sections report an opening to
 * onFaqSectionExpanded with an OtpType, and the cancellation body picks its text and refund button
 * from the RefundButtonState variant.
 */
package freedelivery.management.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.delivery.resources.UnlimitedDeliveryResources
import app.otp.OtpType
import app.resources6.SharedStringIds
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.text.TextWithLinks
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.CardEmphasis
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieAccordion
import com.privomex.pie2.components.PieButton

/**
 * Renders the cancellation answer with a tappable contact-us phrase, followed by a refund button
 * that is enabled, disabled or absent depending on the state variant. The link handler is read
 * from the state itself, not from a separate parameter, so it is the state's onContactUsClicked
 * that runs.
 */
@Composable
private fun CancellationFaq(
    cancellationFaqState: RefundButtonState,
    includeContactUs: Boolean,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.standard),
        horizontalAlignment = Alignment.Start,
    ) {
        // Resolved inside the composable because getCancellationText reads string resources, which
        // needs the composition.
        val text = getCancellationText(includeContactUs)
        val contactUsString = stringResource(SharedStringIds.plus_shared_contact_us)
        TextWithLinks(
            input = text,
            style = JetThemeValues.typography.body,
            links =
                listOf(
                    Pair(contactUsString, cancellationFaqState.onContactUsClicked),
                ),
        )

        // Covers all four variants. RefundButtonInactive still draws the same outlined button,
        // disabled and with a no-op click. NoRefundButton and Hidden leave only the text above.
        when (cancellationFaqState) {
            is RefundButtonState.RefundButtonActive ->
                PieButton(
                    label = stringResource(id = UnlimitedDeliveryResources.unlimited_free_delivery_cancellation_button),
                    variant = ButtonVariant2.Outline,
                    onClick = cancellationFaqState.onRefundClicked,
                    toggleState = LoadableToggleState.Enabled,
                )

            is RefundButtonState.RefundButtonInactive ->
                PieButton(
                    label = stringResource(id = UnlimitedDeliveryResources.unlimited_free_delivery_cancellation_button),
                    variant = ButtonVariant2.Outline,
                    onClick = { },
                    toggleState = LoadableToggleState.Disabled,
                )

            is RefundButtonState.NoRefundButton,
            is RefundButtonState.Hidden,
            -> {
                // no cancellation
            }
        }
    }
}

/**
 * Renders one preview for each state value supplied by ExclusionScreenPreviewProvider, with
 * contact-us text always included.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun CancellationFaqPreview(
    @PreviewParameter(ExclusionScreenPreviewProvider::class) cancellationFaqState: RefundButtonState,
) {
    JetBridgeTheme(true) {
        CancellationFaq(cancellationFaqState, includeContactUs = true)
    }
}

/**
 * Wraps PieAccordion in low emphasis and forwards only openings to onExpanded. The default
 * collapsedByDefault = true is inverted into expanded = false, so a section starts closed unless
 * the caller passes false.
 */
@Composable
private fun FaqSection(
    title: String,
    onExpanded: () -> Unit,
    modifier: Modifier = Modifier,
    collapsedByDefault: Boolean = true,
    content: @Composable () -> Unit,
) {
    PieAccordion(
        primaryText = title,
        modifier = modifier,
        onExpandedChange = { isExpanded ->
            if (isExpanded) {
                onExpanded()
            }
        },
        expanded = !collapsedByDefault,
        emphasis = CardEmphasis.LowEmphasis,
        content = { content() },
    )
}

/**
 * Draws the header, then a limit section that uses the v2 text through TextWithLinks with an empty
 * link list. It then draws either the cancellation section or a help section, never both.
 * brandPlusName and includeContactUs affect only the cancellation branch.
 */
@Composable
public fun FreeDeliveryActiveExtensible(
    brandPlusName: String,
    cancellationFaqState: RefundButtonState,
    includeContactUs: Boolean,
    onFaqSectionExpanded: (OtpType) -> Unit,
    onContactUsClicked: () -> Unit,
    onHelpClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both link phrases are resolved once before the column and then paired with their click
    // callbacks in the help section.
    val linkToHelpScreenText =
        stringResource(
            id =
                UnlimitedDeliveryResources.unlimited_free_delivery_faq_text_help_link_to_help_screen,
        )
    val linkToContactUsText =
        stringResource(
            id =
                UnlimitedDeliveryResources.unlimited_free_delivery_faq_text_help_link_to_contact_us,
        )

    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(JetThemeValues.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = UnlimitedDeliveryResources.unlimited_free_delivery_faq_header),
            modifier =
                Modifier.padding(
                    horizontal = JetThemeValues.spacings.standard,
                ),
            color = JetThemeValues.colors.contentDefault,
            style = JetThemeValues.typography.heading,
        )

        FaqSection(
            title = stringResource(id = UnlimitedDeliveryResources.unlimited_free_delivery_faq_title_limit),
            onExpanded = { onFaqSectionExpanded(OtpType.Limit) },
        ) {
            TextWithLinks(
                input = stringResource(id = UnlimitedDeliveryResources.unlimited_free_delivery_faq_text_limit_v2),
                style = JetThemeValues.typography.body,
                links = listOf(),
            )
        }

        // Smart cast to RefundButtonActive. Every other variant, including NoRefundButton,
        // RefundButtonInactive and Hidden, falls to the help section instead.
        if (cancellationFaqState is RefundButtonState.RefundButtonActive) {
            FaqSection(
                title =
                    stringResource(
                        id = UnlimitedDeliveryResources.unlimited_free_delivery_faq_title_cancellation,
                        brandPlusName,
                    ),
                onExpanded = { onFaqSectionExpanded(OtpType.CancellationWithCta) },
            ) {
                // Reached only with RefundButtonActive, so the refund button shown here is
                // always enabled.
                CancellationFaq(cancellationFaqState, includeContactUs)
            }
        } else {
            // Opening the help section reports no OtpType, unlike every other section on this
            // screen.
            FaqSection(
                title = stringResource(id = UnlimitedDeliveryResources.unlimited_free_delivery_faq_title_help),
                onExpanded = { },
            ) {
                // These links use the screen-level onHelpClicked and onContactUsClicked, not the
                // contact handler carried in the state.
                TextWithLinks(
                    input = stringResource(id = UnlimitedDeliveryResources.unlimited_free_delivery_faq_text_help),
                    style = JetThemeValues.typography.body,
                    links =
                        listOf(
                            linkToHelpScreenText to onHelpClicked,
                            linkToContactUsText to onContactUsClicked,
                        ),
                )
            }
        }
    }
}

/**
 * Exercises the branch that shows the cancellation section with an enabled refund button.
 */
@Preview
@Composable
private fun FreeDeliveryActiveRefundableExtensiblePreview() {
    JetBridgeTheme(true) {
        FreeDeliveryActiveExtensible(
            brandPlusName = "Brand+",
            cancellationFaqState =
                RefundButtonState.RefundButtonActive(
                    onContactUsClicked = {},
                    onRefundClicked = {},
                ),
            includeContactUs = true,
            onFaqSectionExpanded = {},
            onContactUsClicked = {},
            onHelpClicked = {},
        )
    }
}

/**
 * With NoRefundButton the cancellation section is replaced by the help section with its two links.
 */
@Preview
@Composable
private fun FreeDeliveryActiveNonRefundExtensiblePreview() {
    JetBridgeTheme(true) {
        FreeDeliveryActiveExtensible(
            brandPlusName = "Brand+",
            cancellationFaqState = RefundButtonState.NoRefundButton(onContactUsClicked = {}),
            includeContactUs = true,
            onFaqSectionExpanded = {},
            onContactUsClicked = {},
            onHelpClicked = {},
        )
    }
}

/**
 * Uses the shared FAQ layout and inserts a renewal section above the limit section. Opening it
 * reports ReNew.
 */
@Composable
public fun FreeDeliveryActiveFaq(
    brandPlusName: String,
    cancellationFaqState: RefundButtonState,
    includeContactUs: Boolean,
    onFaqSectionExpanded: (OtpType) -> Unit,
    modifier: Modifier = Modifier,
) {
    FreeDeliveryFaq(brandPlusName, cancellationFaqState, includeContactUs, onFaqSectionExpanded, modifier) {
        FaqSection(
            title = stringResource(UnlimitedDeliveryResources.unlimited_free_delivery_faq_title_renewal),
            onExpanded = { onFaqSectionExpanded(OtpType.ReNew) },
        ) {
            TextWithLinks(
                input = stringResource(UnlimitedDeliveryResources.unlimited_free_delivery_faq_text_renewal),
                style = JetThemeValues.typography.body,
                links = listOf(),
            )
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun FreeDeliveryActiveFaqPreview() {
    JetBridgeTheme(true) {
        FreeDeliveryActiveFaq(
            brandPlusName = "Brand+",
            cancellationFaqState =
                RefundButtonState.RefundButtonActive(
                    onContactUsClicked = {},
                    onRefundClicked = {},
                ),
            includeContactUs = true,
            onFaqSectionExpanded = {},
        )
    }
}

/**
 * Lays out, top to bottom, the header, the caller's extraContent, the limit section and the
 * cancellation section. Here the limit answer is plain non-v2 text through SimpleTextFaq, with no
 * links.
 */
@Composable
private fun FreeDeliveryFaq(
    brandPlusName: String,
    cancellationFaqState: RefundButtonState,
    includeContactUs: Boolean,
    onFaqSectionExpanded: (OtpType) -> Unit,
    modifier: Modifier = Modifier,
    extraContent: @Composable () -> Unit,
) {
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(JetThemeValues.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = UnlimitedDeliveryResources.unlimited_free_delivery_faq_header),
            modifier =
                Modifier.padding(
                    horizontal = JetThemeValues.spacings.standard,
                ),
            color = JetThemeValues.colors.contentDefault,
            style = JetThemeValues.typography.heading,
        )

        // Runs inside the column, so whatever sections the caller emits sit between the header and
        // the limit section.
        extraContent()

        FaqSection(
            title = stringResource(id = UnlimitedDeliveryResources.unlimited_free_delivery_faq_title_limit),
            onExpanded = { onFaqSectionExpanded(OtpType.Limit) },
        ) {
            SimpleTextFaq(text = stringResource(id = UnlimitedDeliveryResources.unlimited_free_delivery_faq_text_limit))
        }

        // Hidden is compared by equality, so it is a single instance. For it the whole
        // cancellation section is left out, title included.
        if (cancellationFaqState != RefundButtonState.Hidden) {
            // Opening the section maps the variant to an OtpType. NoRefundButton and
            // RefundButtonActive both report CancellationWithCta, and RefundButtonInactive reports
            // CancellationDisabledCta. The Hidden branch calls nothing and is not reached, because
            // of the check above.
            FaqSection(
                title =
                    stringResource(
                        id = UnlimitedDeliveryResources.unlimited_free_delivery_faq_title_cancellation,
                        brandPlusName,
                    ),
                onExpanded = {
                    when (cancellationFaqState) {
                        is RefundButtonState.NoRefundButton -> onFaqSectionExpanded(OtpType.CancellationWithCta)
                        is RefundButtonState.RefundButtonInactive -> onFaqSectionExpanded(OtpType.CancellationDisabledCta)
                        is RefundButtonState.RefundButtonActive -> onFaqSectionExpanded(OtpType.CancellationWithCta)
                        is RefundButtonState.Hidden -> null
                    }
                },
                collapsedByDefault = true,
            ) {
                CancellationFaq(cancellationFaqState, includeContactUs)
            }
        }
    }
}

/**
 * Uses the shared FAQ layout and inserts a purchase section above the limit section, with
 * brandPlusName formatted into its answer text. Opening it reports Purchase.
 */
@Composable
public fun FreeDeliveryInactiveFaq(
    brandPlusName: String,
    cancellationFaqState: RefundButtonState,
    includeContactUs: Boolean,
    onFaqSectionExpanded: (OtpType) -> Unit,
    modifier: Modifier = Modifier,
) {
    FreeDeliveryFaq(brandPlusName, cancellationFaqState, includeContactUs, onFaqSectionExpanded, modifier) {
        FaqSection(
            title = stringResource(id = UnlimitedDeliveryResources.unlimited_free_delivery_faq_title_purchase),
            onExpanded = { onFaqSectionExpanded(OtpType.Purchase) },
        ) {
            SimpleTextFaq(
                text =
                    stringResource(
                        id = UnlimitedDeliveryResources.unlimited_free_delivery_faq_text_purchase,
                        brandPlusName,
                    ),
            )
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun FreeDeliveryInactiveFaqPreview() {
    JetBridgeTheme(true) {
        FreeDeliveryInactiveFaq(
            brandPlusName = "Brand+",
            cancellationFaqState = RefundButtonState.NoRefundButton(onContactUsClicked = {}),
            includeContactUs = true,
            onFaqSectionExpanded = {},
        )
    }
}

/**
 * Plain answer text in the default content color and body style, with no links. It is internal, so
 * other files in the module can use it.
 */
@Composable
internal fun SimpleTextFaq(text: String) {
    Text(
        text = text,
        color = JetThemeValues.colors.contentDefault,
        style = JetThemeValues.typography.body,
    )
}

/**
 * Returns the base cancellation text, with the contact-us ending appended when includeContactUs is
 * true. It is marked composable only because stringResource must be read during composition.
 */
@Composable
private fun getCancellationText(includeContactUs: Boolean): String {
    val textCancellation =
        stringResource(
            id = UnlimitedDeliveryResources.unlimited_free_delivery_faq_text_cancellation,
        )
    if (includeContactUs) {
        val textCancellationContactUs =
            stringResource(
                id =
                    UnlimitedDeliveryResources.unlimited_free_delivery_faq_text_cancellation_contact_us_ending,
            )
        // Joined with a single space. For example, "You can cancel." and "Contact us for help."
        // become "You can cancel. Contact us for help."
        return "$textCancellation $textCancellationContactUs"
    }
    return textCancellation
}
