/*
 * Renders an assistant reply that carries an FAQ article: the HTML text animates in once, and
 * beneath it appear a wrapping row of link buttons, optional quick-reply chips and a
 * thumbs-up/down rating prompt. HelpFaqArticleMessage drives the flow and sets the message's
 * didAnimate flag when the text animation completes, so later compositions show the text complete
 * instead of replaying it. Each link button asks PackageManager whether any activity can view the
 * link's URL and picks its icon from the answer, while taps are handed back through
 * onLinkButtonClicked. The rating prompt keeps its own remembered state, switching to a thank-you
 * text and hiding its buttons after the first tap.
 */
package app.help

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.assistant.model.DisplayFaqLink
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.ui.AnimatedAssistantContentHtmlMessage
import com.privomex.assistant.sdk.ui.AssistantMessageBubble
import com.privomex.assistant.sdk.ui.QuickReplyChips
import shapes.AppShapes
import app.assistant3.ResponseRating
import drawables.PieIconIds
import app.theme3.JetTheme
import app.theme3.JetThemeValues
import app.assistant4.AssistantStrings

/**
 * Keeps a 48 dp tap target while the glyph stays small: the surface-coloured circle and its 1 dp
 * outline fill the whole button, and only the padding and size applied after them shrink the area
 * the painter draws into.
 */
@Composable
private fun CircularIconButton(@DrawableRes id: Int, tint: Color, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = Modifier.size(48.dp)) {
        Icon(
            painter = painterResource(id = id),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .background(color = JetThemeValues.colors.surface, shape = AppShapes.circle)
                .border(
                    width = 1.dp,
                    color = JetThemeValues.colors.outline,
                    shape = AppShapes.circle
                )
                .padding(8.dp)
                .size(16.dp),
            tint = tint
        )
    }
}

@Composable
private fun DisplayFaqActionButton(link: DisplayFaqLink, onLinkButtonClicked: (DisplayFaqLink) -> Unit) {

    // Uppercases only the first character using the current locale's rules, so a label "billing
    // help" is shown as "Billing help".
    val buttonText: String = link.label.capitalize(Locale.current)

    val context = LocalContext.current

    // Keyed on the URL so the PackageManager lookup reruns only when the link's URL changes; the
    // lambda reads no snapshot state, so the derived value stays fixed for that key.
    val canResolveLink = remember(link.url) {
        derivedStateOf {
            context.canResolveLink(link)
        }
    }

    // Keyed on the state object rather than its value; that object is recreated only when the URL
    // changes, so the icon is chosen again at exactly those moments.
    val linkIcon = remember(canResolveLink) {
        if (canResolveLink.value) {
            PieIconIds.ic_pie_link_link_external_large
        } else {
            PieIconIds.ic_pie_arrow_arrow_up_left_large
        }
    }

    // The bubble takes at most 90% of the row (fill = false lets it shrink to its content) and the
    // spacer reserves the last 10%, so long labels wrap before reaching the far edge.
    Row(
        modifier = Modifier
            .defaultMinSize(minWidth = 48.dp)
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        AssistantMessageBubble(
            modifier = Modifier
                .weight(weight = 0.9f, fill = false)
                .clickable { link.onLinkClicked(onLinkButtonClicked) })
        {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = buttonText,
                    color = JetThemeValues.colors.textPrimary,
                    style = JetThemeValues.typography.link,
                    textDecoration = TextDecoration.Underline
                )
                // A horizontal scale of -1 mirrors the arrow when no app can open the link, so the
                // up-left arrow points up-right; the external-link icon is drawn unmirrored.
                Icon(
                    modifier = Modifier
                        .size(24.dp)
                        .scale(scaleX = if (!canResolveLink.value) -1f else 1.0f, scaleY = 1f),
                    painter = painterResource(id = linkIcon),
                    contentDescription = null,
                    tint = JetThemeValues.colors.textPrimary
                )
            }
        }
        Spacer(modifier = Modifier.weight(0.1f))
    }
}

/**
 * Builds an ACTION_VIEW intent for the URL and returns true only if some activity matches it with
 * MATCH_DEFAULT_ONLY, which limits matches to activities that accept the default category used
 * when such an implicit intent is started.
 */
private fun Context.canResolveLink(link: DisplayFaqLink): Boolean {
    fun Context.canOpenUrl(url: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val pm: PackageManager = packageManager
        return pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null
    }

    return canOpenUrl(link.url)
}

/**
 * Forwards the tapped link itself to the caller, which decides how to open it.
 */
private fun DisplayFaqLink.onLinkClicked(onLinkButtonClicked: (DisplayFaqLink) -> Unit) {
    onLinkButtonClicked(this)
}

/**
 * Asks whether the answer helped, then thanks the user once either thumb is tapped; the rating
 * starts as Unknown, and hasResponded is recomputed from it on every composition.
 */
@Composable
internal fun HelpFaqArticleCsatMessage(onPositiveCsat: () -> Unit, onNegativeCsat: () -> Unit) {

    // Remembered without a key and not saved, so the rating lasts only while this composable stays
    // in the composition; if it leaves and returns, the prompt asks again.
    val responseRating = remember { mutableStateOf(ResponseRating.Unknown) }

    val hasResponded = responseRating.value != ResponseRating.Unknown

    // Updates the rating before calling out, so the next recomposition swaps in the thank-you text
    // and starts hiding the buttons.
    fun onPositiveCsatClicked() {
        responseRating.value = ResponseRating.Good
        onPositiveCsat()
    }

    fun onNegativeCsatClicked() {
        responseRating.value = ResponseRating.Bad
        onNegativeCsat()
    }

    // For example, after a thumbs-down the rating is Bad, hasResponded becomes true, and the
    // thank-you string is shown.
    val csatMessageRes = if (!hasResponded) {
        AssistantStrings.assistant_chat_help_csat_message
    } else {
        AssistantStrings.assistant_chat_help_csat_thank_you_message
    }

    Row(
        modifier = Modifier
            .padding(8.dp)
            .defaultMinSize(minWidth = 48.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = stringResource(id = csatMessageRes),
            color = JetThemeValues.colors.textPrimary,
            style = JetThemeValues.typography.bodyText
        )
        Spacer(modifier = Modifier.width(12.dp))

        // The thumbs are shown only until the first answer; afterwards AnimatedVisibility animates
        // the row out.
        AnimatedVisibility(visible = !hasResponded) {
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                CircularIconButton(
                    id = PieIconIds.ic_pie_gestures_thumbs_up,
                    tint = JetThemeValues.colors.iconTint
                ) {
                    onPositiveCsatClicked()
                }
                Spacer(modifier = Modifier.width(8.dp))
                CircularIconButton(
                    id = PieIconIds.ic_pie_gestures_thumbs_down,
                    tint = JetThemeValues.colors.iconTint
                ) {
                    onNegativeCsatClicked()
                }
            }
        }
        AnimatedVisibility(visible = hasResponded) {
        }
    }
}

@Composable
private fun HelpFaqArticleCsatMessagePreview() {
    JetTheme {
        HelpFaqArticleCsatMessage(onPositiveCsat = {}, onNegativeCsat = {})
    }
}

@Composable
fun HelpFaqArticleMessage(
    showActions: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.HelpFaqArticle,
    onLinkButtonClicked: (DisplayFaqLink) -> Unit,
    onActionsVisible: (Boolean) -> Unit = {},
    jumpToBottom: MutableState<Long>,
    onUriClicked: (String) -> Unit = {},
    onPositiveCsat: () -> Unit,
    onNegativeCsat: () -> Unit,
    onSuggestedAction: (SuggestedAction) -> Unit = {}
) {

    // Setting didAnimate makes animate false for this message in later compositions, since
    // that flag requires didAnimate to be false.
    fun DisplayMessage.Assistant.wasRead() {
        didAnimate = true
    }

    Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.Top) {
        // initiallyComplete lets a message that already finished animating show its full text at
        // once. animate also needs showActions: on first display with showActions true the text
        // animates, onComplete sets didAnimate, and in every later composition the message renders
        // complete without animating.
        AnimatedAssistantContentHtmlMessage(
            initiallyComplete = assistantMessage.didAnimate,
            animate = !assistantMessage.didAnimate && showActions,
            messageText = assistantResponse.text,
            onComplete = { assistantMessage.wasRead() },
            jumpToBottom = jumpToBottom,
            bottomContent = {
                if (showActions) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Link buttons wrap onto further lines when they do not fit across the
                        // width, and animateContentSize smooths the height change as rows are
                        // added.
                        FlowRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .animateContentSize(),
                            horizontalArrangement = Arrangement.Start,
                            verticalArrangement = Arrangement.Top,
                        ) {
                            assistantResponse.faqLinks.forEach { link ->
                                DisplayFaqActionButton(
                                    link,
                                    onLinkButtonClicked = onLinkButtonClicked
                                )
                            }
                            // Called during composition, so the caller hears true on every
                            // recomposition of this row, even when faqLinks is empty.
                            onActionsVisible(true)
                        }

                        // Chips are added only when the response offers suggested actions; they
                        // share jumpToBottom with the message so the list can follow them.
                        if (assistantResponse.suggestedActions.isNotEmpty()) {
                            QuickReplyChips(
                                suggestedActions = assistantResponse.suggestedActions,
                                onSuggestedActionClicked = onSuggestedAction,
                                jumpToBottom = jumpToBottom
                            )
                        }
                        // The rating prompt follows only articles with at least one link, so a
                        // response carrying just suggested actions gets no prompt.
                        if (assistantResponse.faqLinks.isNotEmpty()) {
                            HelpFaqArticleCsatMessage(onPositiveCsat, onNegativeCsat)
                        }
                    }
                } else {
                    // Likewise reported during composition, once per recomposition while the
                    // actions stay hidden.
                    onActionsVisible(false)
                }
            },
            onLinkClick = onUriClicked,
        )
    }
}
