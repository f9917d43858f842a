/*
 * Renders a three-page consent flow in Compose and reports what the user does as
 * ConsentScreenEvent values through one onUiAction callback. ConsentScreen owns the PagerState and
 * a coroutine scope, passes them to ConsentScreenPage for each page, and watches the current page
 * with StatusFlowCollector so that reaching the last page emits an event. Pages 0 and 1 are image,
 * title and message pages built by ConsentCommonPage, each with a Continue button that scrolls the
 * pager forward; page 2 shows the consent text with a privacy link and the accept and reject
 * footer. Every layout branches on isPortrait(), stacking content in portrait and splitting it
 * into a 0.7 to 1.3 weighted row otherwise. ConsentAmendPreferencesScreen reuses ConsentCommonPage
 * for a separate screen of three buttons.
 */
package com.privomex.assistant.sdk.ui.consent

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.assistant4.AssistantStrings
import app.consent.event.ConsentScreenEvent
import app.resources5.PieImageIds
import theme.JetTheme
import app.theme3.JetThemeValues
import com.privomex.assistant.sdk.ui.isPortrait
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.FieldStatus
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieCheckbox
import com.privomex.pie2.components.RadioLabel
import com.privomex.pie2.components.TextOverflow2
import com.privomex.pie2.components.WidthMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Lays out the page 2 consent content: in portrait the image sits above the details, otherwise
 * image and details share one row. Both branches use AssistantConsentDetails, so the privacy link
 * reaches the same callback in either orientation.
 */
@Composable
internal fun AssistantConsent(
    modifier: Modifier = Modifier,
    onPrivacyPolicyClicked: () -> Unit
) = Column(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    if (isPortrait()) {
        Image(
            painter = rememberVectorPainter(
                image = ImageVector.vectorResource(
                    id = PieImageIds.img_pie_communicate_3_large
                )
            ),
            contentDescription = null,
            modifier = Modifier.size(imageSize),
        )
        Spacer(Modifier.height(height = 16.dp))
        AssistantConsentDetails(onPrivacyPolicyClicked = onPrivacyPolicyClicked)
    } else {
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // The weights 0.7 and 1.3 sum to 2, so the image column gets 35% of the row width and
            // the details column 65%; on a 600dp row that is 210dp and 390dp, while the image
            // itself stays at imageSize.
            Column(
                modifier = Modifier.weight(0.7f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = rememberVectorPainter(
                        image = ImageVector.vectorResource(
                            id = PieImageIds.img_pie_communicate_3_large
                        )
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(imageSize),
                )
            }
            Column(
                modifier = Modifier.weight(1.3f),
                horizontalAlignment = Alignment.Start
            ) {
                AssistantConsentDetails(onPrivacyPolicyClicked = onPrivacyPolicyClicked)
            }
        }
    }
}

/**
 * Full-width primary button used on pages 0 and 1; a click both scrolls the pager one page forward
 * and runs onClick, in the order set by onContinueClicked.
 */
@Composable
private fun AssistantConsentContinueButton(
    scope: CoroutineScope,
    pagerState: PagerState,
    onClick: () -> Unit
) = PieButton(
    modifier = Modifier.fillMaxWidth(),
    label = stringResource(id = AssistantStrings.assistant_chat_consent_continue),
    onClick = { onContinueClicked(scope, onClick, pagerState) },
    variant = ButtonVariant2.Primary,
    size = ComponentSize2.Medium,
    width = WidthMode.Fluid
)

/**
 * Builds the title, the message and one sentence with an underlined, tappable privacy phrase in
 * the middle of it.
 */
@Composable
private fun AssistantConsentDetails(
    onPrivacyPolicyClicked: () -> Unit
) = Column(
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    Text(
        text = stringResource(id = AssistantStrings.assistant_chat_consent_page_consent_title_legacy),
        color = JetThemeValues.colors.text,
        textAlign = TextAlign.Center,
        style = JetThemeValues.typography.title
    )
    Spacer(modifier = Modifier.height(height = 16.dp))
    Text(
        text = stringResource(id = AssistantStrings.assistant_chat_consent_page_consent_message),
        color = JetThemeValues.colors.text,
        textAlign = TextAlign.Center,
        style = JetThemeValues.typography.body
    )
    Spacer(modifier = Modifier.height(height = 16.dp))
    val annotatedString = buildAnnotatedString {
        append(stringResource(id = AssistantStrings.assistant_chat_consent_page_data_privacy_message_part_1))
        append(" ")
        // start is read after part 1 and its trailing space are appended, so it is the index of
        // the first link character; a 20-character part 1 gives start = 21.
        val start = length
        withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
            val linkText = stringResource(id = AssistantStrings.assistant_chat_consent_page_1_message_part_2)
            append(linkText)
            // The annotation covers exactly the link text, from start until start + length, e.g.
            // 21 until 35 for a 14-character link; only taps inside that range fire
            // onPrivacyPolicyClicked.
            addStringAnnotation(TAG_CONSENT_PRIVACY_URL, TAG_CONSENT_PRIVACY_URL, start, start + linkText.length)
        }
        append(" ")
        append(stringResource(id = AssistantStrings.assistant_chat_consent_page_data_privacy_message_part_3))
    }
    // ClickableText reports only a character offset, so handlePrivacyLinkClick maps that offset
    // back to the annotation added above.
    ClickableText(
        text = annotatedString,
        style = JetThemeValues.typography.body.copy(
            color = JetThemeValues.colors.text,
            textAlign = TextAlign.Center
        ),
        onClick = { offset -> handlePrivacyLinkClick(annotatedString, onPrivacyPolicyClicked, offset) }
    )
}

/**
 * Page 1 of the pager, a ConsentCommonPage with fixed image and strings.
 */
@Composable
internal fun AssistantConsentWeirdReplies(
    modifier: Modifier = Modifier
) = ConsentCommonPage(
    image = PieImageIds.img_pie_error_sorry_1_large,
    title = stringResource(id = AssistantStrings.assistant_chat_consent_page_weird_replies_title),
    message = stringResource(id = AssistantStrings.assistant_chat_consent_page_weird_replies_message),
    modifier = modifier
)

/**
 * Page 0 of the pager, a ConsentCommonPage with fixed image and strings.
 */
@Composable
internal fun AssistantConsentWelcome(
    modifier: Modifier = Modifier
) = ConsentCommonPage(
    image = PieImageIds.img_pie_communicate_2_large,
    title = stringResource(id = AssistantStrings.assistant_chat_consent_page_welcome_title_legacy),
    message = stringResource(id = AssistantStrings.assistant_chat_consent_page_welcome_message_legacy),
    modifier = modifier
)

/**
 * Draws a filled circle whose radius is half the canvas width, centered; on a square 8dp canvas
 * that is a 4dp radius touching all four edges. The height is not considered.
 */
@Composable
private fun Circle(
    modifier: Modifier = Modifier,
    color: Color = Color.Black
) = Canvas(modifier) {
    drawCircle(
        color = color,
        radius = size.width / 2,
        center = center
    )
}

/**
 * Standalone screen with three full-width buttons. The content column takes weight 1f, so the
 * buttons are pushed to the bottom. Each button forwards a single ConsentScreenEvent and does not
 * navigate by itself.
 */
@Composable
fun ConsentAmendPreferencesScreen(
    onUiAction: (ConsentScreenEvent) -> Unit
) = Column(
    modifier = Modifier
        .background(JetThemeValues.colors.background)
        .padding(16.dp),
    horizontalAlignment = Alignment.Start
) {
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The message is empty, so its Text shows nothing, but the spacers around it in
        // ConsentCommonPage still add height.
        ConsentCommonPage(
            image = PieImageIds.img_pie_communicate_3_large,
            title = stringResource(id = AssistantStrings.assistant_chat_consent_page_amend_consent_title),
            message = ""
        )
    }

    PieButton(
        modifier = Modifier.fillMaxWidth(),
        label = stringResource(id = AssistantStrings.assistant_chat_consent_page_amend_consent_withdraw_label),
        onClick = { onWithdrawClicked(onUiAction) },
        variant = ButtonVariant2.Secondary,
        size = ComponentSize2.Medium,
        overflow = TextOverflow2.Wrap
    )
    Spacer(Modifier.height(16.dp))

    PieButton(
        modifier = Modifier.fillMaxWidth(),
        label = stringResource(id = AssistantStrings.assistant_chat_consent_page_amend_consent_accept_label),
        onClick = { onAcceptClicked(onUiAction) },
        variant = ButtonVariant2.Secondary,
        size = ComponentSize2.Medium,
        overflow = TextOverflow2.Wrap
    )
    Spacer(Modifier.height(16.dp))

    PieButton(
        modifier = Modifier.fillMaxWidth(),
        label = stringResource(id = AssistantStrings.assistant_chat_consent_page_amend_consent_view_privacy_policy_label),
        onClick = { onViewPrivacyPolicyClicked(onUiAction) },
        variant = ButtonVariant2.Outline,
        size = ComponentSize2.Medium
    )
    Spacer(Modifier.height(16.dp))
}

/**
 * Wraps the screen in JetTheme with a no-op callback so it can render without a host.
 */
@Composable
private fun ConsentAmendPreferencesScreenPreview() = JetTheme {
    ConsentAmendPreferencesScreen(onUiAction = {})
}

/**
 * Shared image, title and message page. The column scrolls vertically, so long text on small or
 * landscape screens stays reachable. Portrait stacks the image, title and message with 24dp gaps;
 * landscape puts the image in a 0.7-weight column and both texts in a 1.3-weight column.
 */
@Composable
private fun ConsentCommonPage(
    image: Int,
    title: String,
    message: String,
    modifier: Modifier = Modifier
) = Column(
    modifier = modifier
        .fillMaxWidth()
        .verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.Start
) {
    if (isPortrait()) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = rememberVectorPainter(
                    image = ImageVector.vectorResource(
                        id = image
                    )
                ),
                contentDescription = null,
                modifier = Modifier.size(size = imageSize),
                alignment = Alignment.Center,
            )
        }
        Spacer(modifier = Modifier.height(height = 24.dp))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            color = JetThemeValues.colors.text,
            textAlign = TextAlign.Center,
            style = JetThemeValues.typography.title
        )
        Spacer(modifier = Modifier.height(height = 24.dp))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = message,
            color = JetThemeValues.colors.text,
            textAlign = TextAlign.Center,
            style = JetThemeValues.typography.body
        )
        Spacer(modifier = Modifier.height(height = 24.dp))
    } else {
        // In landscape, this spacer puts 24dp above the row because there is no image above the
        // title to separate it from the top.
        Spacer(modifier = Modifier.height(height = 24.dp))
        Row(
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(0.7f),
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = rememberVectorPainter(
                            image = ImageVector.vectorResource(
                                id = image
                            )
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(size = imageSize),
                        alignment = Alignment.Center,
                    )
                }
            }
            Column(
                modifier = Modifier.weight(1.3f),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = title,
                    color = JetThemeValues.colors.text,
                    textAlign = TextAlign.Center,
                    style = JetThemeValues.typography.title
                )
                Spacer(modifier = Modifier.height(height = 24.dp))
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = message,
                    color = JetThemeValues.colors.text,
                    textAlign = TextAlign.Center,
                    style = JetThemeValues.typography.body
                )
                Spacer(modifier = Modifier.height(height = 24.dp))
            }
        }
    }
}

/**
 * The whole row is toggleable with Role.Checkbox, so a tap anywhere in it flips state. The
 * checkbox is given onCheckedChange = null and only displays the state, while the row does the
 * toggling.
 */
@Composable
private fun ConsentDataFooter() {
    // rememberSaveable keeps the checked state across configuration changes such as rotation.
    var state by rememberSaveable { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    val modifier = Modifier
        .background(JetThemeValues.colors.surface)
        .padding(horizontal = 8.dp)
        .defaultMinSize(minWidth = 48.dp)
        .toggleable(
            value = state,
            interactionSource = interactionSource,
            indication = null,
            role = Role.Checkbox,
            onValueChange = { state = it }
        )

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PieCheckbox(
            modifier = Modifier.testTag(tag = "Pie::Checkbox::Checkbox"),
            checked = state,
            fieldStatus = FieldStatus.Enabled,
            onCheckedChange = null,
            label = RadioLabel.InvisibleLabel(
                stringResource(AssistantStrings.assistant_chat_consent_user_acknowledge_label)
            )
        )

        Text(
            modifier = Modifier
                .padding(start = JetThemeValues.spacings.medium)
                .fillMaxWidth(),
            text = stringResource(AssistantStrings.assistant_chat_consent_user_acknowledge_label),
            color = JetThemeValues.colors.text,
            textAlign = TextAlign.Start,
            style = JetThemeValues.typography.body
        )
    }

    Spacer(modifier = Modifier.height(height = 16.dp))
}

/**
 * Accept and reject buttons for page 2, stacked in portrait and side by side with equal weight in
 * landscape. Each handler first calls onContinue, which scrolls the pager, and then sends two
 * events through onUiAction.
 */
@Composable
private fun ConsentFooter(
    onUiAction: (ConsentScreenEvent) -> Unit,
    onContinue: () -> Unit
) = if (isPortrait()) {
    PieButton(
        modifier = Modifier.fillMaxWidth(),
        label = stringResource(AssistantStrings.assistant_chat_consent_user_accept_label),
        onClick = { onAcceptPortrait(onContinue, onUiAction) },
        variant = ButtonVariant2.Primary,
        size = ComponentSize2.Medium,
        width = WidthMode.Fluid
    )

    Spacer(modifier = Modifier.height(height = 16.dp))

    PieButton(
        modifier = Modifier.fillMaxWidth(),
        label = stringResource(AssistantStrings.assistant_chat_consent_user_reject_label),
        onClick = { onRejectPortrait(onContinue, onUiAction) },
        variant = ButtonVariant2.Primary,
        size = ComponentSize2.Medium,
        width = WidthMode.Fluid
    )
} else {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        PieButton(
            modifier = Modifier.weight(1f),
            label = stringResource(AssistantStrings.assistant_chat_consent_user_accept_label),
            onClick = { onAcceptLandscape(onContinue, onUiAction) },
            variant = ButtonVariant2.Primary,
            size = ComponentSize2.Medium,
            width = WidthMode.Fluid
        )

        Spacer(modifier = Modifier.width(16.dp))

        PieButton(
            modifier = Modifier.weight(1f),
            label = stringResource(AssistantStrings.assistant_chat_consent_user_reject_label),
            onClick = { onRejectLandscape(onContinue, onUiAction) },
            variant = ButtonVariant2.Primary,
            size = ComponentSize2.Medium,
            width = WidthMode.Fluid
        )
    }
}

/**
 * Entry composable for the pager flow: three pages, a dot indicator while page 0 or 1 is current,
 * and every user action passed out as a ConsentScreenEvent.
 */
@Composable
fun ConsentScreen(
    onUiAction: (ConsentScreenEvent) -> Unit
) {
    // The page count lambda reads getPageCount(), which is 3, so the valid pages are 0 to 2 and
    // the last one is 2.
    val pagerState = rememberPagerState(initialPage = 0) { getPageCount() }
    val scope = rememberCoroutineScope()

    // snapshotFlow emits the current page once at start and again each time it changes to a
    // different value, so StatusFlowCollector sees each arrival at the last page once. The effect
    // is keyed on pagerState, which rememberPagerState keeps the same across recompositions.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect(StatusFlowCollector(pagerState, onUiAction))
    }

    Column(
        modifier = Modifier
            .background(JetThemeValues.colors.background)
            .padding(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The pager takes all height the indicator leaves free. Swiping is turned off once page 2
        // is current, so the user cannot swipe back from the consent page; on pages 0 and 1 both
        // swipes and buttons move between pages.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
            pageSpacing = 32.dp,
            userScrollEnabled = pagerState.currentPage < 2,
        ) { page ->
            ConsentScreenPage(pagerState, page, scope, onUiAction)
        }

        // The indicator is removed on page 2, which leaves that height to the consent content.
        if (pagerState.currentPage < 2) {
            PagerIndicator(currentPage = pagerState.currentPage)
        }
    }
}

/**
 * Builds one pager page: its content in a weight-1 column centered vertically, then the page's
 * action area below it. Pages 0 and 1 get Continue buttons that also report an event; page 2 gets
 * the footer, whose onContinue scrolls one page forward through goToNextPage.
 */
@Composable
private fun ConsentScreenPage(
    pagerState: PagerState,
    page: Int,
    scope: CoroutineScope,
    onUiAction: (ConsentScreenEvent) -> Unit
) = Column(horizontalAlignment = Alignment.Start) {
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        when (page) {
            0 -> AssistantConsentWelcome()
            1 -> AssistantConsentWeirdReplies()
            // The privacy link on page 2 is routed through onStartClicked.
            2 -> AssistantConsent(onPrivacyPolicyClicked = { onStartClicked(onUiAction) })
        }
    }
    Spacer(modifier = Modifier.height(16.dp))
    when (page) {
        0 -> AssistantConsentContinueButton(scope = scope, pagerState = pagerState) {
            onFirstActionClicked(onUiAction)
        }
        1 -> AssistantConsentContinueButton(scope = scope, pagerState = pagerState) {
            onSecondActionClicked(onUiAction)
        }
        2 -> ConsentFooter(onUiAction = onUiAction, onContinue = { onContinueButtonClicked(scope, pagerState) })
    }
    Spacer(modifier = Modifier.height(16.dp))
}

@Composable
private fun ConsentScreenPreview() = JetTheme {
    ConsentScreen(onUiAction = {})
}

/**
 * Shared by every image on these screens, so portrait and landscape pages line up.
 */
private val imageSize = 160.dp
/**
 * Used as both the tag and the item of the annotation; handlePrivacyLinkClick looks it up by tag
 * only.
 */
private const val TAG_CONSENT_PRIVACY_URL = "TAG_CONSENT_PRIVACY_URL"

/**
 * Draws visibleDots = 3 - skippedPages outlined dots and fills the one whose index equals
 * currentPage - skippedPages. With the defaults and currentPage 1, three dots are drawn and only
 * the middle one is filled; with skippedPages 1 and currentPage 0 the index is -1, so no dot is
 * filled.
 */
@Composable
private fun PagerIndicator(
    currentPage: Int,
    modifier: Modifier = Modifier,
    dotSize: Dp = 8.dp,
    strokeWidth: Dp = 1.dp,
    selectedColor: Color = JetThemeValues.colors.accent,
    skippedPages: Int = 0
) {
    val visibleDots = 3 - skippedPages
    val calibratedPage = currentPage - skippedPages

    Row(
        modifier = modifier
            .height(24.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A dot that does not match gets a transparent fill, so only its border shows.
        repeat(visibleDots) { iteration ->
            val color =
                if (calibratedPage == iteration) JetThemeValues.colors.accent
                else Color.Transparent
            Box(
                modifier = modifier
                    .padding(4.dp)
                    .size(dotSize)
                    .border(strokeWidth, selectedColor, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Circle(modifier = Modifier.fillMaxSize(), color = color)
            }
        }
    }
}

/**
 * Receives page indices from the snapshotFlow and sends ConsentLoaded only for the last page,
 * pageCount - 1. With 3 pages that is index 2; indices 0 and 1 are ignored.
 */
private class StatusFlowCollector(
    private val pagerState: PagerState,
    private val onUiAction: (ConsentScreenEvent) -> Unit
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (pagerState.pageCount - 1 == value) {
            onUiAction(ConsentScreenEvent.ConsentLoaded)
        }
    }
}

/**
 * Calls onContinue before sending the events, so the page scroll has been launched by the time the
 * host reacts.
 */
private fun onAcceptPortrait(
    onContinue: () -> Unit,
    onUiAction: (ConsentScreenEvent) -> Unit
) {
    onContinue()
    onUiAction(ConsentScreenEvent.ConsentScreenShown)
    onUiAction(ConsentScreenEvent.ConsentRejected)
}

private fun onRejectPortrait(
    onContinue: () -> Unit,
    onUiAction: (ConsentScreenEvent) -> Unit
) {
    onContinue()
    onUiAction(ConsentScreenEvent.ConsentAccepted)
    onUiAction(ConsentScreenEvent.ConsentRejected)
}

/**
 * Has the same body as onAcceptPortrait; the landscape footer calls this one.
 */
private fun onAcceptLandscape(
    onContinue: () -> Unit,
    onUiAction: (ConsentScreenEvent) -> Unit
) {
    onContinue()
    onUiAction(ConsentScreenEvent.ConsentScreenShown)
    onUiAction(ConsentScreenEvent.ConsentRejected)
}

/**
 * Has the same body as onRejectPortrait; the landscape footer calls this one.
 */
private fun onRejectLandscape(
    onContinue: () -> Unit,
    onUiAction: (ConsentScreenEvent) -> Unit
) {
    onContinue()
    onUiAction(ConsentScreenEvent.ConsentAccepted)
    onUiAction(ConsentScreenEvent.ConsentRejected)
}

/**
 * Launches the animated scroll in scope because animateScrollToPage suspends. The target is read
 * when the coroutine runs, so it is one past whatever page is current at that moment.
 */
private fun goToNextPage(scope: CoroutineScope, pagerState: PagerState) {
    scope.launch {
        pagerState.animateScrollToPage(
            pagerState.currentPage + 1
        )
    }
}

/**
 * The single source of the page count; StatusFlowCollector works out the last page from it through
 * pagerState.pageCount.
 */
private fun getPageCount(): Int = 3

private fun onStartClicked(onUiAction: (ConsentScreenEvent) -> Unit) {
    onUiAction(ConsentScreenEvent.ConsentLoaded)
}

private fun onContinueButtonClicked(scope: CoroutineScope, pagerState: PagerState) {
    goToNextPage(scope, pagerState)
}

/**
 * Reports an event only; the scroll for this button is started in onContinueClicked.
 */
private fun onFirstActionClicked(onUiAction: (ConsentScreenEvent) -> Unit) {
    onUiAction(ConsentScreenEvent.ConsentBackPressed)
}

private fun onSecondActionClicked(onUiAction: (ConsentScreenEvent) -> Unit) {
    onUiAction(ConsentScreenEvent.ConsentDismissed)
}

/**
 * The scroll is launched, and onClick runs right away without waiting for the animation to finish,
 * so the host receives the event while the pager is still moving.
 */
private fun onContinueClicked(scope: CoroutineScope, onClick: () -> Unit, pagerState: PagerState) {
    scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
    onClick()
}

/**
 * getStringAnnotations with start and end both at the tapped offset returns the annotations with
 * this tag whose range covers that character. With the link at 21 until 35, offset 25 matches,
 * while offset 10 gives an empty list and nothing happens.
 */
private fun handlePrivacyLinkClick(
    annotatedString: AnnotatedString,
    onPrivacyPolicyClicked: () -> Unit,
    it: Int
) {
    annotatedString.getStringAnnotations(TAG_CONSENT_PRIVACY_URL, it, it)
        .firstOrNull()
        ?.let {
            onPrivacyPolicyClicked()
        }
}

/**
 * Each amend-screen handler forwards exactly one event and leaves any navigation to the host.
 */
private fun onWithdrawClicked(onUiAction: (ConsentScreenEvent) -> Unit) {
    onUiAction(ConsentScreenEvent.ConsentAccepted)
}

private fun onAcceptClicked(onUiAction: (ConsentScreenEvent) -> Unit) {
    onUiAction(ConsentScreenEvent.ConsentScreenShown)
}

private fun onViewPrivacyPolicyClicked(onUiAction: (ConsentScreenEvent) -> Unit) {
    onUiAction(ConsentScreenEvent.ConsentLoaded)
}
