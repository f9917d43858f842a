/*
 * Renders a colophon section in Jetpack Compose: a title, an address block, optional email and fax
 * rows, company register and VAT rows, and up to three optional tappable rows for dispute
 * resolution, sending an email and learning more. ColophonSection is the only public entry point.
 * It reads fields of a PromptContent and passes each one to a private composable that builds the
 * text. The dispute resolution and learn-more rows are AnnotatedStrings with a string annotation
 * over the link span, and a tap is forwarded only when its character offset falls inside that
 * span. The string each callback receives is captured during composition, so the private
 * composables only ever see no-argument click lambdas.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import com.privomex.pie.components.PieDivider
import ui.prompts.AddressDetails
import ui.prompts.PromptContent
import resources.R
import theme.JetTheme

/**
 * Shows heading, cancelText, the door number and the two address lines as one four-line Text
 * joined by newlines. The last line puts line2 before line1, separated by a space. A null
 * addressDetails, or a null field inside it, becomes an empty string, so the line stays but is
 * blank. For example, null addressDetails leaves the third line empty and the fourth a single
 * space.
 */
@Composable
private fun AddressInformationText(
    heading: String?,
    cancelText: String?,
    addressDetails: AddressDetails?,
    legalRepresentative: String?,
    modifier: Modifier = Modifier
) {
    val doorNumber = addressDetails?.address ?: ""
    val addressLine2 = addressDetails?.line2 ?: ""
    val addressLine1 = addressDetails?.line1 ?: ""

    Column(
        modifier = modifier.testTag("ADDRESS_INFORMATION_TEXT_TEST_TAG"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "$heading\n" +
                    "$cancelText\n" +
                    "$doorNumber\n" +
                    "$addressLine2 $addressLine1",
            modifier = Modifier.padding(start = JetTheme.spacings.contentSpacing.value),
            color = JetTheme.colors.text,
            style = JetTheme.typography.body
        )
        // The label comes from a string resource and is joined to the value by SpannableText, so
        // the row reads "label: value" below the address text.
        if (legalRepresentative != null) {
            SpannableText(stringResource(R.string.colophon_legal_representative), legalRepresentative)
        }
    }
}

/**
 * Shared by the dispute resolution and learn-more rows. It draws the string with horizontal
 * content padding and the given test tag, then sends each tap's character offset to
 * invokeOnAnnotationClick, so onClick runs only for taps on the span tagged annotationTag. The
 * base style sets the text colour, and a caller's SpanStyle overrides it only inside its own span.
 */
@Composable
private fun ClickableUrlText(
    annotatedString: AnnotatedString,
    annotationTag: String,
    testTag: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    ClickableText(
        text = annotatedString,
        modifier = modifier
            .padding(horizontal = JetTheme.spacings.contentSpacing.value)
            .testTag(testTag),
        style = JetTheme.typography.body.copy(color = JetTheme.colors.text),
        onClick = { offset -> invokeOnAnnotationClick(annotatedString, annotationTag, onClick, offset) }
    )
}

/**
 * Lays out the rows top to bottom inside JetBridgeTheme, with section spacing first and last. The
 * title, the address block and the register/VAT column are always composed. The email/fax column
 * depends on email or fax being non-null, and each of the three link rows depends on one nullable
 * PromptContent field. The String callbacks run only from the click lambdas, never during
 * composition.
 */
@Composable
fun ColophonSection(
    displayColophon: PromptContent,
    brandResourceString: String,
    email: String?,
    onEuCommissionLinkClick: (String) -> Unit,
    onSendEmailClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    onLearnMoreClick: (String) -> Unit
) {
    JetBridgeTheme {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentSize()
                .background(JetTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Spacer(Modifier.height(JetTheme.spacings.sectionSpacing.value))

            Text(
                text = stringResource(R.string.colophon),
                modifier = Modifier.padding(
                    start = JetTheme.spacings.contentSpacing.value,
                    bottom = JetTheme.spacings.contentSpacing.value
                ),
                color = JetTheme.colors.text,
                style = JetTheme.typography.title
            )

            // The legal representative's row appears only when it is non-null.
            AddressInformationText(
                displayColophon.restaurantName,
                displayColophon.legalName,
                displayColophon.legalAddress,
                displayColophon.legalRepresentative
            )

            Spacer(Modifier.height(JetTheme.spacings.sectionSpacing.value))

            // This row uses the email parameter. If both email and the fax number are null,
            // nothing is emitted here, not even the trailing spacer.
            EmailAndFaxText(email, displayColophon.faxNumber)

            // Always emits its column, which is simply empty when all three values are null.
            VatInformationText(
                displayColophon.companyRegister,
                displayColophon.companyRegisterNumber,
                displayColophon.vatNumber
            )

            // The dispute resolution URL serves as both the shown link text and the callback argument.
            // When it is null, the link and its spacer are left out.
            val euCommissionLink = displayColophon.disputeResolutionUrl
            if (euCommissionLink != null) {
                Spacer(Modifier.height(JetTheme.spacings.sectionSpacing.value))
                // euCommissionLink is a local val, so the lambda captures it as a non-null String.
                EUCommissionPlatformLink(euCommissionLink) { notifyEuCommissionLinkClick(onEuCommissionLinkClick, euCommissionLink) }
            }

            // The callback receives the customer-facing email, not the email parameter. When it is
            // null, the send-email row and its spacer are omitted.
            val sendEmailText = displayColophon.customerFacingEmail
            if (sendEmailText != null) {
                Spacer(Modifier.height(JetTheme.spacings.sectionSpacing.value))
                SendEmailUrlText { notifySendEmailClick(onSendEmailClick, sendEmailText) }
            }

            // The divider, spacers and learn-more text appear only when the trader status link is
            // non-null. That value goes to the callback, while the visible link text comes from a
            // string resource.
            val learnMoreLink = displayColophon.traderStatusLink
            if (learnMoreLink != null) {
                Spacer(Modifier.height(JetTheme.spacings.sectionSpacing.value))
                PieDivider(
                    modifier = Modifier.padding(vertical = JetTheme.spacings.dividerSpacing.value)
                )
                Spacer(Modifier.height(JetTheme.spacings.contentSpacing.value))
                // brandResourceString is formatted into the second description resource.
                LearnMoreText(brandResourceString) { notifyLearnMoreClick(onLearnMoreClick, learnMoreLink) }
            }

            Spacer(Modifier.height(JetTheme.spacings.sectionSpacing.value))
        }
    }
}

/**
 * Previews only the address block, with no address details and no legal representative, so the
 * third line is blank and the fourth is a single space.
 */
@Composable
@Preview
private fun ColophonSectionPreview() {
    JetBridgeTheme {
        AddressInformationText(
            "Example Company Ltd",
            "Example Street 1",
            null,
            null
        )
    }
}

/**
 * Builds "prefix: link", where only the link text is underlined, link-coloured and annotated. With
 * a 7-character prefix, the link starts at offset 9. The annotation tag TAG_EU_LINK is separate
 * from the node's test tag EU_LINK_TEST_TAG.
 */
@Composable
private fun EUCommissionPlatformLink(
    euCommissionLinkText: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val testTagEUPlatformLink = "TAG_EU_LINK"
    val prefixDescription = stringResource(R.string.colophon_dispute_resolution)
    val builder = AnnotatedString.Builder()
    builder.append("$prefixDescription: ")
    // pushStringAnnotation opens the annotation at the current length, just after the prefix, and
    // the pop below closes it after the link text. This makes the tappable range match the styled
    // span exactly.
    builder.pushStringAnnotation(testTagEUPlatformLink, euCommissionLinkText)
    builder.withStyle(style = SpanStyle(color = JetTheme.colors.linkText, textDecoration = TextDecoration.Underline)) {
        append(euCommissionLinkText)
    }

    builder.pop()
    val annotatedString = builder.toAnnotatedString()
    ClickableUrlText(
        annotatedString, testTagEUPlatformLink, "EU_LINK_TEST_TAG", modifier,
        { invokeEuCommissionClick(onClick) }
    )
}

/**
 * Emits nothing when both values are null. Otherwise each non-null value becomes a "label: value"
 * row, and the column ends with section spacing, so that spacer only appears alongside at least
 * one row.
 */
@Composable
private fun EmailAndFaxText(email: String?, fax: String?, modifier: Modifier = Modifier) {
    if (email != null || fax != null) {
        Column(
            modifier = modifier.testTag("EMAIL_AND_FAX_TEST_TAG"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            if (email != null) {
                SpannableText(stringResource(R.string.colophon_email), email)
            }

            if (fax != null) {
                SpannableText(stringResource(R.string.colophon_fax), fax)
            }

            Spacer(Modifier.height(JetTheme.spacings.sectionSpacing.value))
        }
    }
}

/**
 * Runs the callback for a tap on any character, because the send-email text carries no annotation
 * to check against.
 */
private fun invokeSendEmailClick(function: () -> Unit, offset: Int) {
    function.invoke()
}

/**
 * Joins title and value with ": " into an AnnotatedString with no spans or annotations. For
 * example, "Fax" and "123" give "Fax: 123".
 */
private fun buildLabeledString(title: String, value: String): AnnotatedString {
    val builder = AnnotatedString.Builder()
    builder.append("$title: $value")
    return builder.toAnnotatedString()
}

/**
 * Builds the text as the first description resource plus a space, then the learn-more label
 * (underlined, link-coloured and annotated with itself as value), then a space and the second
 * resource formatted with brandName. A null brandName is formatted as an empty string. Only taps
 * on the label fire onClick, and the annotation's value never reaches the caller.
 */
@Composable
private fun LearnMoreText(brandName: String?, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val description = "${stringResource(R.string.colophon_first_part_description)} "
    val testTagLearnMoreLink = "TAG_LEARN_MORE_LINK"
    val learnMore = stringResource(R.string.colophon_learn_more)
    val descriptionEnd = "${stringResource(R.string.colophon_second_part_description, brandName.orEmpty())}"

    val builder = AnnotatedString.Builder()
    builder.append(description)
    builder.pushStringAnnotation(testTagLearnMoreLink, learnMore)
    builder.withStyle(style = SpanStyle(color = JetTheme.colors.linkText, textDecoration = TextDecoration.Underline)) {
        append(learnMore)
    }

    builder.pop()
    builder.append(" $descriptionEnd")
    val annotatedString = builder.toAnnotatedString()
    ClickableUrlText(annotatedString, testTagLearnMoreLink, "LEARN_MORE_TEST_TAG", modifier, { invokeLearnMoreClick(onClick) })
}

/**
 * Unlike the annotated rows, the whole string is styled as a link and the entire text is the tap
 * target. It has only start padding and no test tag.
 */
@Composable
private fun SendEmailUrlText(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val annotatedString = AnnotatedString(stringResource(R.string.colophon_send_us_an_email))
    ClickableText(
        text = annotatedString,
        modifier = modifier.padding(start = JetTheme.spacings.contentSpacing.value),
        style = JetTheme.typography.body.copy(color = JetTheme.colors.linkText, textDecoration = TextDecoration.Underline),
        onClick = { offset -> invokeSendEmailClick(onClick, offset) }
    )
}

/**
 * The whole "label: value" string shares one style and colour, because buildLabeledString adds no
 * spans.
 */
@Composable
private fun SpannableText(label: String, value: String, modifier: Modifier = Modifier) {
    val annotatedString = buildLabeledString(label, value)
    Text(
        text = annotatedString,
        modifier = modifier.padding(start = JetTheme.spacings.contentSpacing.value),
        style = JetTheme.typography.body,
        color = JetTheme.colors.text
    )
}

/**
 * Each non-null value adds its own labelled row, always in the order register, register number,
 * VAT number. The column is emitted even when all three values are null.
 */
@Composable
private fun VatInformationText(
    companyRegister: String?,
    companyRegisterNumber: String?,
    vatNumber: String?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.testTag("VAT_INFORMATION_TEST_TAG"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (companyRegister != null) {
            SpannableText(stringResource(R.string.colophon_company_register), companyRegister)
        }

        if (companyRegisterNumber != null) {
            SpannableText(stringResource(R.string.colophon_company_register_number), companyRegisterNumber)
        }

        if (vatNumber != null) {
            SpannableText(stringResource(R.string.colophon_vat_number), vatNumber)
        }
    }
}

// Only clicks that land on the annotated link range trigger the callback.
private fun invokeOnAnnotationClick(string: AnnotatedString, annotationTag: String, function: () -> Unit, offset: Int) {
    // A collapsed range at the tapped offset selects annotations whose range covers that offset.
    // Filtering by annotationTag ignores any other annotations, and firstOrNull makes the callback
    // fire at most once per tap.
    val annotation = string.getStringAnnotations(annotationTag, start = offset, end = offset).firstOrNull()

    if (annotation != null) {
        function.invoke()
    }
}

/**
 * Runs the callback without any check; the annotation check has already been done by
 * invokeOnAnnotationClick.
 */
private fun invokeEuCommissionClick(function: () -> Unit) {
    function.invoke()
}

/**
 * Runs the callback without any check; the annotation check has already been done by
 * invokeOnAnnotationClick.
 */
private fun invokeLearnMoreClick(function: () -> Unit) {
    function.invoke()
}

/**
 * Forwards the dispute resolution URL that ColophonSection captured for this row.
 */
private fun notifyEuCommissionLinkClick(onClick: (String) -> Unit, value: String) {
    onClick.invoke(value)
}

/**
 * Forwards the customer-facing email that ColophonSection captured for this row.
 */
private fun notifySendEmailClick(onClick: (String) -> Unit, value: String) {
    onClick.invoke(value)
}

/**
 * Forwards the trader status link, not the visible learn-more label.
 */
private fun notifyLearnMoreClick(onClick: (String) -> Unit, value: String) {
    onClick.invoke(value)
}
