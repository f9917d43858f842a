/*
 * Renders the assistant's full-screen Compose UI. A route switch picks a chat, consent, realtime
 * call, settings or loading screen, and the chat route wraps caller content under a top bar with a
 * basket badge and an overflow menu that opens a bottom sheet. Callbacks enter through
 * AssistantFullScreen and are renamed as they pass through InternalChatScreen into AssistantAppBar
 * or a locally built bar, then reach buttons and AssistantBottomSheet, so a callback's name
 * changes at each hop. Layout is driven by two flags: isRebrandedAppBar from the caller, and
 * isRebrandedUi, which is produced from the assistant's config. Local state is that produced flag,
 * one remembered menu-open flag per overflow menu, and an infinite scale animation.
 */
package com.privomex.assistant.sdk.ui

import android.annotation.SuppressLint
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.assistant4.AppDrawables
import app.assistant4.AssistantChatApi
import app.assistant4.AssistantRealtimeApi
import app.assistant4.AssistantStrings
import app.audio.route.AudioRoute
import com.privomex.assistant.sdk.ui.consent.ConsentAmendScreen
import com.privomex.assistant.sdk.ui.consent.ConsentAmendScreenRebranded
import com.privomex.assistant.sdk.ui.consent.ConsentScreen
import com.privomex.assistant.sdk.ui.realtime.RealtimeCallScreen
import com.privomex.assistant.sdk.ui.chat.AssistantChatBackground
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.painterRes
import composables.AssistantShaderBackground
import app.consent.event.ConsentScreenEvent
import drawables.PieIconIds
import assistant.settings.AssistantSettingsScreen
import assistant.settings.AssistantSettingsScreenRebranded
import theme.JetTheme
import app.theme3.JetThemeValues
import app.toolbar.DisplayAppBarActionConfig
import pm.CallControls

/**
 * Builds the top bar used by the non-shader chat layout. It has a title only when
 * isRebrandedAppBar is false, a back button whose icon and tint switch with that flag, then the
 * basket badge, the overflow menu and an 8 dp end gap. Each click parameter goes to a control with
 * a different name: onBackClicked drives the back button, onPrivacyClicked drives the basket tap,
 * and the remaining callbacks feed overflow entries. onFeedbackClicked is given an empty lambda,
 * so that entry does nothing from this bar.
 */
@Composable
fun AssistantAppBar(
    config: DisplayAppBarActionConfig,
    isRebrandedAppBar: Boolean,
    onBasketClicked: () -> Unit = {},
    onSettingsMenuClicked: () -> Unit = {},
    onMenuClicked: () -> Unit = {},
    onBackClicked: () -> Unit = {},
    onAvatarClicked: () -> Unit = {},
    onConsentAndPrivacyButtonClicked: () -> Unit,
    onPrivacyClicked: () -> Unit = {},
    onMoreClicked: () -> Unit = {},
    onAssistantSettingsButtonClicked: () -> Unit,
) {
    // The basket shows basketItemCount unless it is zero, in which case it shows
    // assistantV2BasketItemCount instead. For example, counts 0 and 3 show 3, while counts 2 and 5
    // show 2. The overflow menu always receives isRebrandedUi = false here, so on a non-rebranded
    // bar its trigger is the default action button rather than PieIconButton.
    TopAppBar(
        title = {
            if (!isRebrandedAppBar) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Text(
                        text = stringResource(AssistantStrings.assistant_chat_appbar_title),
                        modifier = Modifier,
                        color = JetThemeValues.colors.titleText,
                        style = JetThemeValues.typography.titleStyle,
                    )
                }
            }
        },
        navigationIcon = {
            AssistantAppBarActionButton(
                iconRes = if (isRebrandedAppBar) PieIconIds.ic_pie_chevron_chevron_left else PieIconIds.ic_pie_arrow_arrow_left,
                colors =
                    IconButtonDefaults.filledIconButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = if (isRebrandedAppBar) JetThemeValues.colors.iconAccent else JetThemeValues.colors.iconPrimary,
                    ),
                onClick = { onBackClicked() },
            )
        },
        actions = {
            AssistantAppBarBasket(
                basketItemCount = if (config.basketItemCount.intValue == 0) config.assistantV2BasketItemCount else config.basketItemCount,
                onBasketClicked = onPrivacyClicked,
                isRebrandedUi = config.isRebrandedUi,
            )
            AssistantAppBarOverflowMenu(
                config = config,
                isRebrandedAppBar = isRebrandedAppBar,
                onSettingsClicked = onBasketClicked,
                onConsentClicked = onSettingsMenuClicked,
                onHelpClicked = onMenuClicked,
                onFeedbackClicked = {},
                onReportBugClicked = onAvatarClicked,
                onClearChatClicked = onConsentAndPrivacyButtonClicked,
                onAudioRecordingsClicked = onMoreClicked,
                onEntityShowcaseClicked = onAssistantSettingsButtonClicked,
                isRebrandedUi = false,
            )
            Spacer(Modifier.width(8.dp))
        },
        colors =
            TopAppBarDefaults.topAppBarColors(
                containerColor = Color.Transparent,
                scrolledContainerColor = Color.Transparent,
                titleContentColor = JetThemeValues.colors.titleText,
            ),
    )
}

/**
 * Provides the shared 24 dp icon button used for back, menu and basket controls. The default
 * colours give a surface container with a primary tint, plus a separate disabled palette.
 * contentDescription is an empty string, so the icon adds no spoken label of its own; a caller
 * that needs one sets semantics through modifier, as the shader layout's back button does.
 */
@Composable
fun AssistantAppBarActionButton(
    iconRes: Int,
    modifier: Modifier = Modifier,
    colors: IconButtonColors =
        IconButtonDefaults.filledIconButtonColors(
            containerColor = JetThemeValues.colors.surface,
            contentColor = JetThemeValues.colors.iconPrimary,
            disabledContainerColor = JetThemeValues.colors.surface,
            disabledContentColor = JetThemeValues.colors.disabledIcon,
        ),
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // Modifier, enabled and colours pass straight through, so callers control test tags, semantics
    // and tint entirely.
    FilledIconButton(
        onClick = { onClick() },
        modifier = modifier,
        enabled = enabled,
        colors = colors,
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = Modifier.size(24.dp, 24.dp),
        )
    }
}

/**
 * Draws the basket button with a count badge. The state object itself is passed in, not its value,
 * so reading intValue here subscribes this composable to count changes and recomposes it when the
 * count moves. A count of zero or less disables the button and hides the badge.
 */
@Composable
fun AssistantAppBarBasket(
    modifier: Modifier = Modifier,
    basketItemCount: MutableIntState,
    onBasketClicked: () -> Unit = {},
    isRebrandedUi: Boolean,
) {
    Box(
        contentAlignment = Alignment.Center,
    ) {
        // When enabled, the container is iconPrimary with a contrasting content colour. The
        // disabled colours (surface container, disabledIcon tint) are what show at count zero.
        AssistantAppBarActionButton(
            iconRes = PieIconIds.ic_pie_bag_basket_basket,
            colors =
                IconButtonDefaults.filledIconButtonColors(
                    containerColor = JetThemeValues.colors.iconPrimary,
                    contentColor = if (isRebrandedUi) JetThemeValues.colors.onPrimary else JetThemeValues.colors.surface,
                    disabledContentColor = JetThemeValues.colors.disabledIcon,
                    disabledContainerColor = JetThemeValues.colors.surface,
                ),
            enabled = basketItemCount.intValue > 0,
            onClick = { onBasketClicked() },
        )
        if (basketItemCount.intValue > 0) {
            // The badge is a 24 dp circle pinned to the box's top-end corner. Its border is 2 dp
            // in the screen-background colour on the classic look and 0 dp when rebranded. The
            // caller's modifier is applied to this badge, not to the button.
            Text(
                text = basketItemCount.intValue.toString(),
                modifier =
                    modifier
                        .size(24.dp)
                        .background(
                            color = JetThemeValues.colors.badgeBackground,
                            shape = CircleShape,
                        ).border(
                            width = if (isRebrandedUi) 0.dp else 2.dp,
                            color = JetThemeValues.colors.screenBackground,
                            shape = CircleShape,
                        ).align(Alignment.TopEnd)
                        .layout { measurable, constraints ->
                            // Centre the count inside the full badge bounds
                            val badgePlaceable = measurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
                            // size(24.dp) above fixes the constraints, so maxWidth and maxHeight
                            // equal the badge side in pixels. The text is measured with its
                            // minimum sizes cleared and then placed at the midpoint. For example,
                            // at density 2.75 the side is 66 px, and a 20 by 30 px text lands at x
                            // = (66 − 20) / 2 = 23 and y = (66 − 30) / 2 = 18; integer division
                            // drops any odd pixel.
                            layout(constraints.maxWidth, constraints.maxHeight) {
                                badgePlaceable.placeRelative(
                                    x = (constraints.maxWidth - badgePlaceable.width) / 2,
                                    y = (constraints.maxHeight - badgePlaceable.height) / 2,
                                )
                            }
                        },
                color = JetThemeValues.colors.onBadge,
                textAlign = TextAlign.Center,
                style = JetThemeValues.typography.badge,
            )
        }
    }
}

/**
 * Shows the overflow trigger and, while open, the bottom sheet. The trigger depends on both flags.
 * A rebranded app bar gets a transparent, accent-tinted action button. Otherwise isRebrandedUi
 * picks PieIconButton (true) or the default action button (false).
 */
@Composable
private fun AssistantAppBarOverflowMenu(
    config: DisplayAppBarActionConfig,
    isRebrandedAppBar: Boolean,
    onSettingsClicked: () -> Unit,
    onConsentClicked: () -> Unit,
    onHelpClicked: () -> Unit,
    onFeedbackClicked: () -> Unit,
    onReportBugClicked: () -> Unit,
    onClearChatClicked: () -> Unit,
    onAudioRecordingsClicked: () -> Unit,
    onEntityShowcaseClicked: () -> Unit,
    isRebrandedUi: Boolean,
) {
    // The flag is remembered without a key, so each menu instance keeps its own value, and the
    // value starts over at false whenever the menu re-enters composition.
    var openOverflowMenu by remember { mutableStateOf(false) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (isRebrandedAppBar) {
            // This button carries the same "TAG_APP_BAR_MENU" test tag as the classic button; the
            // PieIconButton variant below carries none.
            AssistantAppBarActionButton(
                iconRes = PieIconIds.ic_pie_functionality_more_vertical,
                modifier = Modifier.testTag("TAG_APP_BAR_MENU"),
                colors =
                    IconButtonDefaults.filledIconButtonColors(
                        containerColor = Color.Transparent,
                        contentColor = JetThemeValues.colors.iconAccent,
                        disabledContentColor = JetThemeValues.colors.disabledIcon,
                        disabledContainerColor = Color.Transparent,
                    ),
            ) {
                // Taps only ever set the flag; closing happens solely through the sheet's onClose
                // and onDismiss.
                if (!openOverflowMenu) {
                    openOverflowMenu = true
                }
            }
        } else {
            when (isRebrandedUi) {
                true ->
                    PieIconButton(
                        icon =
                            IconContent.AccessibleIcon(
                                painter = painterRes(PieIconIds.ic_pie_functionality_more_vertical),
                                contentDescription = "icon",
                            ),
                        variant = ButtonKind.GhostSecondary,
                        modifier = Modifier,
                        onClick = {
                            if (!openOverflowMenu) {
                                openOverflowMenu = true
                            }
                        },
                        size = IconButtonSize.Small,
                    )

                false ->
                    AssistantAppBarActionButton(
                        iconRes = PieIconIds.ic_pie_functionality_more_vertical,
                        modifier = Modifier.testTag("TAG_APP_BAR_MENU"),
                    ) {
                        if (!openOverflowMenu) {
                            openOverflowMenu = true
                        }
                    }
            }
        }
        // The sheet is composed only while the flag is true. Both onClose and onDismiss clear the
        // flag, so either one removes the sheet. Callbacks are renamed again here:
        // onConsentClicked becomes onConsentAndPrivacyButtonClicked, onHelpClicked becomes
        // onAssistantSettingsButtonClicked, and onEntityShowcaseClicked becomes onShowcaseClicked.
        if (openOverflowMenu) {
            JetTheme {
                AssistantBottomSheet(
                    config = config,
                    onSettingsClicked = onSettingsClicked,
                    onConsentAndPrivacyButtonClicked = onConsentClicked,
                    onAssistantSettingsButtonClicked = onHelpClicked,
                    onGiveFeedbackClicked = onFeedbackClicked,
                    onReportABugClicked = onReportBugClicked,
                    onClearChatActionClicked = onClearChatClicked,
                    onAudioRecordingsClicked = onAudioRecordingsClicked,
                    onShowcaseClicked = onEntityShowcaseClicked,
                    onClose = { openOverflowMenu = false },
                    onDismiss = { openOverflowMenu = false },
                )
            }
        }
    }
}

/**
 * Switches on chatRoute.value during composition, so a route change recomposes and swaps the
 * screen; the previous screen leaves composition along with its remembered state. assistant feeds
 * the chat config, the consent-amend screens and the settings screens, while assistantV2 feeds
 * only the realtime call screen.
 */
@Composable
fun AssistantFullScreen(
    assistant: AssistantChatApi,
    assistantV2: AssistantRealtimeApi,
    isRebrandedAppBar: Boolean,
    config: DisplayAppBarActionConfig,
    onConsentAction: () -> Unit = {},
    onConsentDismiss: () -> Unit = {},
    onRealtimeAction: () -> Unit = {},
    onChatAction: () -> Unit = {},
    onHistoryAction: () -> Unit = {},
    onFeedbackAction: () -> Unit = {},
    onEndCallAction: () -> Unit = {},
    onCloseAction: () -> Unit = {},
    onConsentUiAction: (ConsentScreenEvent) -> Unit,
    initializeAssistant: () -> Unit,
    chatRoute: State<Screen2>,
    onAssistantSettingsButtonClicked: () -> Unit,
    content: @Composable () -> Unit,
) {
    // produceState starts at null and runs once per assistant instance. Until the value is set,
    // the `== true` check below treats null as false, so the chat route first renders the
    // non-shader layout and can switch once the flag arrives.
    val isRebrandedUi by produceState<Boolean?>(null, assistant) { value = assistant.config.isRebrandedUi() }
    when (chatRoute.value) {
        Screen2.ChatScreen ->
            Box(contentAlignment = Alignment.TopStart) {
                // The Unit key runs initializeAssistant once each time the ChatScreen branch
                // enters composition, so leaving for another route and coming back runs it again.
                LaunchedEffect(Unit) {
                    initializeAssistant()
                }
                // Parameters are renamed on the way down. Tracing two of them: the back arrow ends
                // at this function's onFeedbackAction (AssistantAppBar.onBackClicked ←
                // InternalChatScreen.onMoreAction ← onFeedbackAction), and the basket tap ends at
                // onEndCallAction through onPrivacyAction. Changing any mapping means following
                // every hop.
                InternalChatScreen(
                    config = config,
                    isRebrandedAppBar = isRebrandedAppBar,
                    onChatAction = onConsentAction,
                    onSettingsAction = onConsentDismiss,
                    onConsentAndPrivacyClicked = onRealtimeAction,
                    onMoreAction = onFeedbackAction,
                    onBackAction = onChatAction,
                    onMenuAction = onHistoryAction,
                    onPrivacyAction = onEndCallAction,
                    onShareAction = onCloseAction,
                    onSendAction = onAssistantSettingsButtonClicked,
                    isRebrandedUi = isRebrandedUi == true,
                    content = content,
                )
            }

        // The onboarding route and both rebranded onboarding routes compose the same ConsentScreen
        // with the same event handler.
        Screen2.ConsentOnboardingScreen -> ConsentScreen(onConsentUiAction)

        // Both amend screens receive the chat API and forward each event unchanged to
        // onConsentUiAction.
        Screen2.ConsentAmendPreferencesScreen -> ConsentAmendScreen(assistant) { uiAction -> onConsentUiAction(uiAction) }
        Screen2.RebrandedConsentAmendPreferencesScreen -> ConsentAmendScreenRebranded(assistant) { uiAction -> onConsentUiAction(uiAction) }
        Screen2.RebrandedOnboardingWelcomeScreen -> ConsentScreen(onConsentUiAction)
        Screen2.RebrandedOnboardingConsentScreen -> ConsentScreen(onConsentUiAction)

        Screen2.RealtimeCallScreen -> {
            // CallControls is rebuilt on every recomposition of this branch, and its lambdas read
            // assistantV2's state at click time. The speaker toggle switches SPEAKER to EARPIECE
            // and any other route to SPEAKER. Hang-up calls onEndCallAction before
            // endRealtimeCall. The pause toggle mutes the microphone when it is unmuted and
            // unmutes it when muted, while onMuteChange passes the requested value straight
            // through.
            val callbacks =
                CallControls(
                    onMuteChange = { assistantV2.muteMicrophone(it) },
                    onSpeakerToggle = {
                        val route = if (assistantV2.currentAudioRoute.value == AudioRoute.SPEAKER) AudioRoute.EARPIECE else AudioRoute.SPEAKER
                        assistantV2.setAudioRoute(route)
                    },
                    onHangUp = {
                        onEndCallAction()
                        assistantV2.endRealtimeCall()
                    },
                    onPauseToggle = { assistantV2.muteMicrophone(!assistantV2.micMuted.value) },
                    onSendText = { assistantV2.message(it) },
                )

            // On voice selection, only the chosen item's id is passed to
            // config.onVoiceTypeChanged.
            RealtimeCallScreen(
                assistant = assistantV2,
                callControls = callbacks,
                onVoiceSelected = { assistantV2.config.onVoiceTypeChanged(it.id) },
            )
        }

        // The rebranded settings screen is a separate route value, not a flag on this screen; both
        // settings screens take the chat API.
        Screen2.AssistantSettingsScreen -> AssistantSettingsScreen(assistant = assistant)

        Screen2.RebrandedAssistantSettingsScreen -> AssistantSettingsScreenRebranded(assistant = assistant)

        // The loading route shows the pulsing sparkle from AssistantLoadingScreen.
        Screen2.LoadingScreen -> AssistantLoadingScreen()
    }
}

/**
 * Previews the classic bar over a card reading "Chat". The lint suppression covers
 * mutableIntStateOf being created in composition without remember, which a static render never
 * updates. With every visibility flag false and both counts zero, the basket is disabled and shows
 * no badge.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
private fun AssistantFullScreenPreview() {
    JetTheme {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                AssistantAppBar(
                    config =
                        DisplayAppBarActionConfig(
                            basketItemCount = mutableIntStateOf(0),
                            assistantV2BasketItemCount = mutableIntStateOf(0),
                            isFeedbackButtonVisible = false,
                            isReportABugButtonVisible = false,
                            isConsentAndPrivacyButtonVisible = false,
                            isDebugSettingsButtonVisible = false,
                            isEntityShowcaseVisible = false,
                            isClearChatButtonVisible = false,
                            isPersonalisationSettingVisible = false,
                            isRebrandedUi = false,
                            isAudioRecordingsButtonVisible = false,
                        ),
                    isRebrandedAppBar = false,
                    onConsentAndPrivacyButtonClicked = {},
                    onAssistantSettingsButtonClicked = {},
                )
                // The card shape is a copy with its bottom corners squared, matching the classic
                // chat layout in InternalChatScreen.
                ElevatedCard(
                    modifier = Modifier.fillMaxSize(),
                    shape = JetThemeValues.shapes.card.copy(bottomStart = CornerSize(0.dp), bottomEnd = CornerSize(0.dp)),
                ) {
                    Text("Chat")
                }
            }
        }
    }
}

/**
 * Shows the 96 dp sparkle vector inside BouncingBox, so it pulses at the centre of the padded full
 * area. Its empty content description gives it no spoken label.
 */
@Composable
internal fun AssistantLoadingScreen() {
    BouncingBox(content = {
        Image(
            painter = androidx.compose.ui.graphics.vector.rememberVectorPainter(ImageVector.vectorResource(AppDrawables.ic_assistant_chat_sparkling)),
            contentDescription = "",
            modifier = Modifier.size(96.dp),
        )
    })
}

/**
 * Uses the same bar setup as the chat preview, with the loading screen inside the card.
 */
@Composable
private fun AssistantLoadingScreenPreview() {
    JetTheme {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                AssistantAppBar(
                    config =
                        DisplayAppBarActionConfig(
                            basketItemCount = mutableIntStateOf(0),
                            assistantV2BasketItemCount = mutableIntStateOf(0),
                            isFeedbackButtonVisible = false,
                            isReportABugButtonVisible = false,
                            isConsentAndPrivacyButtonVisible = false,
                            isDebugSettingsButtonVisible = false,
                            isEntityShowcaseVisible = false,
                            isClearChatButtonVisible = false,
                            isPersonalisationSettingVisible = false,
                            isRebrandedUi = false,
                            isAudioRecordingsButtonVisible = false,
                        ),
                    isRebrandedAppBar = false,
                    onConsentAndPrivacyButtonClicked = {},
                    onAssistantSettingsButtonClicked = {},
                )
                ElevatedCard(
                    modifier = Modifier.fillMaxSize(),
                    shape = JetThemeValues.shapes.card.copy(bottomStart = CornerSize(0.dp), bottomEnd = CornerSize(0.dp)),
                ) {
                    AssistantLoadingScreen()
                }
            }
        }
    }
}

/**
 * Centres content in a full-size box with 16 dp padding and scales it in an endless pulse. The
 * caller's modifier applies to the inner scaled box, not to the outer filling box, so it cannot
 * change the fill or the padding.
 */
@Composable
fun BouncingBox(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    content: @Composable () -> Unit,
) {
    val transition = rememberInfiniteTransition("bouncy")

    // The scale goes from 1 to 1.1 in 500 ms with linear easing, then reverses, so one full pulse
    // takes 1000 ms. A 96 dp image peaks at about 105.6 dp on screen.
    val scale by
        transition.animateFloat(
            initialValue = 1f,
            targetValue = 1.1f,
            animationSpec =
                infiniteRepeatable<Float>(
                    animation = tween(durationMillis = 500, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse,
                ),
            label = "bouncy",
        )

    Box(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        contentAlignment = alignment,
    ) {
        // graphicsLayer scales only the drawing around the layer's centre. The measured size stays
        // fixed, so neighbouring layout does not move during the pulse.
        Box(
            modifier =
                modifier.graphicsLayer(
                    scaleX = scale,
                    scaleY = scale,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}

/**
 * Lays out the chat route in one of two ways. When isRebrandedUi is false it uses AssistantAppBar
 * over a background. When true it uses a shader background with a locally built TopAppBar. Both
 * layouts wire each control to the same parameter, so a change to one mapping needs the same
 * change in the other.
 */
@Composable
private fun InternalChatScreen(
    config: DisplayAppBarActionConfig,
    isRebrandedAppBar: Boolean,
    onChatAction: () -> Unit = {},
    onSettingsAction: () -> Unit = {},
    onConsentAndPrivacyClicked: () -> Unit = {},
    onMoreAction: () -> Unit = {},
    onBackAction: () -> Unit = {},
    onMenuAction: () -> Unit,
    onPrivacyAction: () -> Unit = {},
    onShareAction: () -> Unit = {},
    onSendAction: () -> Unit,
    isRebrandedUi: Boolean,
    content: @Composable () -> Unit,
) {
    // The classic app bar gets a solid screen-background fill; the rebranded bar leaves the box
    // unfilled so the drawn background shows.
    val modifier =
        if (isRebrandedAppBar) {
            Modifier.fillMaxSize()
        } else {
            Modifier.background(JetThemeValues.colors.screenBackground).fillMaxSize()
        }

    if (!isRebrandedUi) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // A rebranded app bar draws the full chat background. Otherwise a decorative sparkle
            // sits at the top-end with a 32 dp end inset, beneath the column that follows.
            if (isRebrandedAppBar) {
                AssistantChatBackground(Modifier.fillMaxSize())
            } else {
                Image(
                    painter =
                        androidx.compose.ui.graphics.vector.rememberVectorPainter(
                            ImageVector.vectorResource(AppDrawables.ic_assistant_chat_sparkling),
                        ),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 32.dp).size(96.dp).align(Alignment.TopEnd),
                )
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The renaming continues: onChatAction becomes onBasketClicked, onMoreAction
                // becomes onBackClicked, onBackAction becomes onAvatarClicked, onMenuAction
                // becomes onConsentAndPrivacyButtonClicked, and onSendAction becomes
                // onAssistantSettingsButtonClicked.
                AssistantAppBar(
                    config = config,
                    isRebrandedAppBar = isRebrandedAppBar,
                    onBasketClicked = onChatAction,
                    onSettingsMenuClicked = onSettingsAction,
                    onMenuClicked = onConsentAndPrivacyClicked,
                    onBackClicked = onMoreAction,
                    onAvatarClicked = onBackAction,
                    onConsentAndPrivacyButtonClicked = onMenuAction,
                    onPrivacyClicked = onPrivacyAction,
                    onMoreClicked = onShareAction,
                    onAssistantSettingsButtonClicked = onSendAction,
                )
                // A rebranded app bar places content directly on the background. The classic bar
                // puts it in a full-size elevated card with squared bottom corners.
                if (isRebrandedAppBar) {
                    content()
                } else {
                    ElevatedCard(
                        modifier = Modifier.fillMaxSize(),
                        shape = JetThemeValues.shapes.card.copy(bottomStart = CornerSize(0.dp), bottomEnd = CornerSize(0.dp)),
                    ) {
                        content()
                    }
                }
            }
        }
    } else {
        // Shader layout. It builds its own title-less TopAppBar instead of calling
        // AssistantAppBar, with the back arrow always the plain arrow and only the container
        // colour overridden.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            AssistantShaderBackground()
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        AssistantAppBarActionButton(
                            modifier =
                                Modifier.clearAndSetSemantics {
                                    // clearAndSetSemantics replaces the button's child semantics,
                                    // so screen readers announce "Back" instead of the icon's
                                    // empty description.
                                    contentDescription = "Back"
                                },
                            iconRes = PieIconIds.ic_pie_arrow_arrow_left,
                            colors =
                                IconButtonDefaults.filledIconButtonColors(
                                    containerColor = Color.Transparent,
                                    contentColor = JetThemeValues.colors.iconPrimary,
                                ),
                            onClick = { onMoreAction() },
                        )
                    },
                    actions = {
                        if (isRebrandedAppBar) {
                            // The basket appears only with a rebranded app bar. Because
                            // isRebrandedUi is true in this branch, the badge has no border and
                            // the icon uses onPrimary. It uses the same zero-fallback count rule
                            // as AssistantAppBar.
                            AssistantAppBarBasket(
                                basketItemCount = if (config.basketItemCount.intValue == 0) config.assistantV2BasketItemCount else config.basketItemCount,
                                onBasketClicked = onPrivacyAction,
                                isRebrandedUi = isRebrandedUi,
                            )
                        }
                        AssistantAppBarOverflowMenu(
                            config = config,
                            isRebrandedAppBar = isRebrandedAppBar,
                            onSettingsClicked = onChatAction,
                            onConsentClicked = onSettingsAction,
                            onHelpClicked = onConsentAndPrivacyClicked,
                            onFeedbackClicked = {},
                            onReportBugClicked = onBackAction,
                            onClearChatClicked = onMenuAction,
                            onAudioRecordingsClicked = onShareAction,
                            onEntityShowcaseClicked = onSendAction,
                            isRebrandedUi = isRebrandedUi,
                        )
                        Spacer(Modifier.width(8.dp))
                    },
                    colors =
                        TopAppBarDefaults.topAppBarColors(
                            containerColor = Color.Transparent,
                        ),
                )
                // Content goes into a plain box with no size or card here, unlike the classic
                // layout.
                Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                    content()
                }
            }
        }
    }
}
