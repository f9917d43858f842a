/*
 * Shows an age-verification bottom sheet that lists restricted items and takes the user's choice
 * to continue or dismiss. AgeRestrictedItemWarning builds the sheet header, footer buttons and
 * sheet state, then hands the body to AgeRestrictedItemContent. That body stacks the subtitle, the
 * item rows, an optional footer text, an optional alcohol warning and an optional disclaimer. The
 * disclaimer is an AnnotatedString whose middle part carries a string annotation, and its click
 * handler looks up that annotation by tap offset to decide whether to fire the terms-of-service
 * callback. Dismissing the sheet and pressing the secondary button both call the same
 * onDialogDismissed callback.
 */
package menu.ui.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.widgets.composable.WarningMessage
import app.ui.AccessibleAction
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import drawables.PieIconIds
import app.resources5.PieImageIds
import app.resources4.StringResources2
import app.linkify.asString
import app.linkify.UiText

/**
 * Lays out the sheet body from top to bottom. Each optional section is emitted only when its
 * argument is non-null or its flag is true, so passing null or false removes that section along
 * with its own spacing.
 */
@Composable
private fun AgeRestrictedItemContent(
    subtitle: UiText,
    items: List<RestrictedItem>,
    itemsFooter: ItemsFooter?,
    alcoholConsumptionWarning: Warning?,
    showDisclaimer: Boolean,
    onTermsOfServiceLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier) {
        Column(
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = subtitle.asString(),
                modifier = Modifier.testTag(AGE_RESTRICTED_ITEM_WARNING_SUBTITLE_TEXT),
                style = JetThemeValues.typography.body,
            )
            // A divider follows the last item only when a footer text comes next, so the list
            // doesn't end with a stray line above the warning or disclaimer.
            Items(
                items = items,
                showDividerAfterLast = itemsFooter != null,
            )
            itemsFooter?.let {
                ItemsFooter(
                    text = it,
                )
            }
            // run makes warningRes of the non-null Warning readable directly inside the block.
            alcoholConsumptionWarning?.run {
                AlcoholConsumptionWarning(
                    text = warningRes.asString(),
                    modifier = Modifier
                        .padding(vertical = JetThemeValues.spacings.vertical),
                )
            }

            if (showDisclaimer) {
                Disclaimer(onTermsOfServiceLinkClick = onTermsOfServiceLinkClick)
            }
        }
    }
}

/**
 * Renders one Item per entry in list order; an empty list yields an empty tagged column.
 */
@Composable
private fun Items(
    items: List<RestrictedItem>,
    showDividerAfterLast: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.testTag(AGE_RESTRICTED_ITEM_WARNING_ITEMS),
        horizontalAlignment = Alignment.Start,
    ) {
        // Divider rule: with three items and no footer, indices 0 and 1 get a divider and index 2
        // does not; with a footer, all three do.
        items.forEachIndexed { index, item ->
            Item(
                iconRes = item.iconRes,
                title = item.titleRes,
                showDivider = index != items.lastIndex || showDividerAfterLast,
            )
        }
    }
}

/**
 * One row with a 24 dp icon and a title, padded above and below by the theme's vertical spacing,
 * with an optional 1 dp divider beneath. iconRes must reference a vector drawable, since it is
 * loaded with ImageVector.vectorResource.
 */
@Composable
private fun Item(
    @DrawableRes iconRes: Int,
    title: UiText,
    showDivider: Boolean,
) {
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.vertical))
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description, so accessibility services read only the title
            // text.
            Icon(
                imageVector = ImageVector.vectorResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
            Spacer(modifier = Modifier.width(JetThemeValues.spacings.horizontal))
            Text(
                text = title.asString(),
                style = JetThemeValues.typography.body,
            )
        }
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.vertical))

        if (showDivider) {
            Divider(thickness = 1.dp, color = JetThemeValues.colors.divider)
        }
    }
}

/**
 * Shows the footer text below the item list, separated from it by one vertical spacing.
 */
@Composable
private fun ItemsFooter(
    text: ItemsFooter,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.testTag(AGE_RESTRICTED_ITEM_WARNING_ENDING),
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.vertical))
        Text(
            text = text.textRes.asString(),
            style = JetThemeValues.typography.body,
        )
    }
}

/**
 * Wraps WarningMessage in JetBridgeTheme with a triangle alert icon and the theme's warning
 * background; the test tag is appended to the caller's modifier.
 */
@Composable
private fun AlcoholConsumptionWarning(
    text: String,
    modifier: Modifier = Modifier,
) {
    JetBridgeTheme {
        WarningMessage(
            warningMessage = text,
            modifier = modifier.testTag(AGE_RESTRICTED_ITEM_WARNING_WARNING_ALCOHOL_CONSUMPTION),
            showIcon = true,
            iconRes = PieIconIds.ic_pie_alert_info_alert_triangle,
            iconTint = JetThemeValues.colors.contentDefault,
            backgroundColor = JetThemeValues.colors.warningBackground,
        )
    }
}

/**
 * Shows the legal disclaimer with vertical spacing above and below; only taps on the underlined
 * middle part call onTermsOfServiceLinkClick.
 */
@Composable
private fun Disclaimer(onTermsOfServiceLinkClick: () -> Unit) {
    Column(horizontalAlignment = Alignment.Start) {
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.vertical))
        // The same AnnotatedString instance is used both for drawing and for the annotation lookup
        // in onClick, so the offsets that ClickableText reports match the annotation ranges.
        val annotatedStringLabel = getAgeVerificationDisclaimerText()
        // onClick receives the character offset of the tap. Calling getStringAnnotations with
        // start and end both at that offset returns only annotations covering it, so a tap on part
        // one or part three finds none and does nothing.
        ClickableText(
            text = annotatedStringLabel,
            modifier = Modifier.testTag(AGE_RESTRICTED_ITEM_WARNING_DISCLAIMER),
            style = JetThemeValues.typography.caption.copy(color = JetThemeValues.colors.contentDefault),
            onClick = { offset ->
                annotatedStringLabel.getStringAnnotations(
                    tag = AGE_VERIFICATION_DISCLAIMER_LINK_TAG,
                    start = offset,
                    end = offset,
                ).firstOrNull()?.let {
                    onTermsOfServiceLinkClick()
                }
            },
        )
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.vertical))
    }
}

/**
 * Public entry point; header, footer and body all resolve their UiText values during composition.
 * onDialogDismissed is wired both to the sheet state's dismiss and to the secondary button, while
 * onContinuePressed is reached only through the primary button.
 */
@Composable
fun AgeRestrictedItemWarning(
    title: UiText,
    subtitle: UiText,
    items: List<RestrictedItem>,
    itemsFooter: ItemsFooter?,
    alcoholConsumptionWarning: Warning?,
    showDisclaimer: Boolean,
    footer: Footer,
    onDialogDismissed: () -> Unit,
    onContinuePressed: () -> Unit,
    onTermsOfServiceLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Orientation is read from LocalConfiguration, so a rotation recomposes the sheet and switches
    // the footer variant.
    val isLandscape =
        LocalConfiguration.current.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
    val state = rememberPieBottomSheetState(
        onDismiss = onDialogDismissed,
    )
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.PullTabControls,
            title = BottomSheetHeader.SheetTitle.TextTitle(title.asString()),
            contents = BottomSheetHeader.SheetContents.LargeIllustrationContents(
                painter = painterResource(id = PieImageIds.img_pie_age_verification_large),
                backgroundColor = JetThemeValues.colors.illustrationBackground,
            ),
        ),
        modifier = modifier,
        footer = BottomSheetFooter(
            mainAction = AccessibleAction(
                label = footer.primaryButton.contentRes.asString(),
                onClick = onContinuePressed,
            ),
            secondaryAction = footer.secondaryButton?.let {
                // The secondary button exists only when footer.secondaryButton is non-null, and it
                // calls the same callback as dismissing the sheet.
                AccessibleAction(
                    label = it.contentRes.asString(),
                    onClick = onDialogDismissed,
                )
            },
            variant = if (isLandscape) {
                // Landscape uses the Default footer variant and portrait uses FullWidth.
                BottomSheetFooter.FooterVariant.Default
            } else {
                BottomSheetFooter.FooterVariant.FullWidth
            },
            secondaryButtonVariant = ButtonVariant2.Secondary,
        ),
        state = state,
    ) {
        // The body is passed as a single item holding the whole content column.
        item {
            AgeRestrictedItemContent(
                subtitle = subtitle,
                items = items,
                itemsFooter = itemsFooter,
                alcoholConsumptionWarning = alcoholConsumptionWarning,
                showDisclaimer = showDisclaimer,
                onTermsOfServiceLinkClick = onTermsOfServiceLinkClick,
            )
        }
    }
}

@Composable
private fun AgeVerificationScreenPreview() {
    val configuration = LocalConfiguration.current
    val appConfig = WindowSizeClass.calculateFromSize(
        size = DpSize(
            width = configuration.screenWidthDp.dp,
            height = configuration.screenHeightDp.dp,
        ),
    )
    JetBridgeTheme(
        true,
        windowSizeClass = appConfig,
    ) {
    }
}

/**
 * Used as both the tag and the annotation value; the click handler matches on the tag only.
 */
private const val AGE_VERIFICATION_DISCLAIMER_LINK_TAG = "AGE_VERIFICATION_DISCLAIMER_LINK_TAG"

/**
 * Joins three string resources: part 1, a space, part 2 underlined and annotated as the link, then
 * part 3.
 */
@Composable
private fun getAgeVerificationDisclaimerText(): AnnotatedString {
    return buildAnnotatedString {
        append(stringResource(StringResources2.menu_age_verification_legal_disclaimer_part_1_pl))
        append(" ")
        // The annotation opened here covers only the text appended before pop, which is part 2.
        pushStringAnnotation(
            tag = AGE_VERIFICATION_DISCLAIMER_LINK_TAG,
            annotation = AGE_VERIFICATION_DISCLAIMER_LINK_TAG,
        )
        withStyle(
            style = SpanStyle(
                color = JetThemeValues.colors.contentDefault,
                fontWeight = FontWeight.Normal,
                textDecoration = TextDecoration.Underline,
            ),
        ) {
            append(stringResource(StringResources2.menu_age_verification_legal_disclaimer_part_2_pl))
        }
        // Closes the annotation so that part 3 falls outside the clickable link range.
        pop()
        // A one-character part 3 is appended as is, while longer text gets a leading space. For
        // example, "." gives "...part2." and "apply" gives "...part2 apply".
        val rawPart3 = stringResource(StringResources2.menu_age_verification_legal_disclaimer_part_3_pl).run {
            when (length) {
                1 -> this
                else -> " $this"
            }
        }
        append(rawPart3)
    }
}
