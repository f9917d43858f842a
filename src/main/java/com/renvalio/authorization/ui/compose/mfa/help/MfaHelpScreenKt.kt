/*
 * Renders a help screen with an FAQ link, a dismiss button and a login-another-way button, and
 * routes their clicks. MfaHelpScreen gets the view model, reports one screen view, collects its UI
 * state and passes it with callbacks into MfaHelpScreenContent, which keeps only scroll and
 * toolbar state. Clicks go to the view model, and the view model answers through its event stream.
 * The screen maps each event to going back, opening a help article through activity-level actions,
 * or handing a navigation action id to the host through onFragmentResult.
 */
package com.renvalio.authorization.ui.compose.mfa.help

import app.ui.AccessibleAction
import android.os.Bundle
import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.TopBarContent
import com.privomex.pie2.components.WidthMode
import authorization.R
import solvitia.ObserveAsEvents
import app.theme3.JetThemeValues as DesignTheme
import app.di.entrypoint.EntryPointAccessor
import app.help.destination.HelpArticleDestination
import mfa.help.ui.MfaHelpActions
import mfa.help.ui.MfaHelpContent
import mfa.help.ui.MfaHelpUiState
import app.theme.JetBridgeTheme
import authentication.R as AuthenticationR
import toolbar.R as CommonR
import com.privomex.pie2.R as PieImagesR

/**
 * Collapsed toolbar height before the status bar inset is added. The spacer built from it is the
 * shorter toolbar child, so it sets how far the toolbar collapses, and the taller column with the
 * image sets the expanded height.
 */
private val ToolbarBaseHeight = 64.dp

/**
 * Entry point for the host. onBackClick serves both the toolbar back arrow and the view model's
 * finish event. onFragmentResult receives an action id and a bundle, which is always null here.
 */
@Composable
public fun MfaHelpScreen(
    emailAddress: String,
    modifier: Modifier = Modifier,
    model: MfaHelpViewModel = hiltViewModel(),
    onBackClick: () -> Unit = { },
    onFragmentResult: (Int, Bundle?) -> Unit = { requestCode, result -> },
) {
    // Keying on Unit runs this once each time the screen enters composition, so recompositions do
    // not report extra screen views.
    LaunchedEffect(Unit) {
        model.onScreenView()
    }
    // Collection pauses while the lifecycle is below STARTED, and reading value here makes this
    // function recompose on each new state.
    val uiState = model.uiState.collectAsStateWithLifecycle().value
    // Arguments are positional, so their order must match the FAQ, dismiss, login-another-way and
    // back parameters of MfaHelpScreenContent.
    MfaHelpScreenContent(
        uiState,
        emailAddress,
        { model.onFaqLinkClicked() },
        { model.onDismissButtonClicked() },
        { model.onLogInAnotherWayButtonClicked() },
        onBackClick,
        modifier,
    )
    // The screen must be hosted in an AppCompatActivity. A null activity or another activity type
    // makes this cast throw.
    val activity = LocalActivity.current as AppCompatActivity
    val actions = EntryPointAccessor.getFromActivity(activity, MfaHelpActions::class.java)
        .actions
    ObserveAsEvents(
        model.event,
    ) { event ->
        when (event) {
            // Finishing the flow reuses onBackClick, so dismissing and pressing back leave the
            // screen the same way.
            MfaHelpEvent.FinishMfaHelpFlow -> onBackClick()
            is MfaHelpEvent.NavigateToFaqScreen -> actions.navigate(
                activity,
                HelpArticleDestination(event.articleId),
            )
            // Login options are reached by passing this navigation action id to the host with no
            // result bundle.
            MfaHelpEvent.NavigateToLoginOptions -> onFragmentResult(
                R.id.action_mfaHelpFragment_to_loginFragment,
                null,
            )
        }
    }
}

/**
 * Stateless layout driven entirely by its parameters, so the preview can render it without a view
 * model.
 */
@Composable
internal fun MfaHelpScreenContent(
    uiState: MfaHelpUiState,
    emailAddress: String,
    onFaqClick: () -> Unit,
    onDismissClick: () -> Unit,
    onLoginAnotherWayClick: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val scrollState = rememberScrollState()
    // Caps the body column on wide screens, and the surrounding Box centres the capped column.
    val maxWidth = dimensionResource(AuthenticationR.dimen.authentication_content_max_width)

    // Shared between the scaffold and the image's graphicsLayer, so the image reads the same
    // collapse progress the scaffold drives.
    val scaffoldState = rememberCollapsingToolbarScaffoldState()

    // With ExitUntilCollapsed, an upward scroll of the body first shrinks the toolbar to the
    // spacer's height and only then scrolls the content.
    CollapsingToolbarScaffold(
        modifier = modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(DesignTheme.colors.background)
            .testTag("MFA_HELP_SCREEN"),
        state = scaffoldState,
        scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
        toolbar = {
            val topPadding =
                WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
            Spacer(
                modifier = Modifier
                    .height(ToolbarBaseHeight + topPadding),
            )

            Column(
                modifier = Modifier.pin(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The back action calls the same onBackClick given to the screen. Zero window
                // insets stop the app bar from adding its own inset padding.
                PieAppBar(
                    navigationAction = CardAction2.BackAction(
                        AccessibleAction(
                            label = stringResource(CommonR.string.jet_toolbar_navigation_back_description),
                            onClick = onBackClick,
                        ),
                    ),
                    content = TopBarContent.AppBarContent.RegularTitle(
                        stringResource(id = R.string.auth_mfa_help_title),
                    ),
                    modifier = Modifier.testTag("MFA_HELP_APP_BAR"),
                    windowInsets = WindowInsets(0, 0, 0, 0),
                )

                // zIndex(-1f) draws the illustration beneath the app bar that precedes it in the
                // pinned column.
                Image(
                    painter = painterResource(id = PieImagesR.drawable.img_pie_jet_help_large),
                    modifier = Modifier
                        .fillMaxWidth()
                        .zIndex(-1f)
                        // Fades the image out and slides it up as the toolbar collapses
                        .graphicsLayer {
                            // Progress is 1 when expanded and 0 when collapsed, so at 0.5 the
                            // image is half transparent.
                            alpha = scaffoldState.toolbarState.progress
                            // At progress 0.5 the image moves up 125 px, and fully collapsed it
                            // moves up 250 px.
                            translationY = (1 - scaffoldState.toolbarState.progress) * -250f
                        },
                    contentDescription = null,
                )
            }
        },
        body = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = DesignTheme.spacings.horizontal)
                    .verticalScroll(scrollState),
                contentAlignment = Alignment.TopCenter,
            ) {
                // Vertical padding applies inside the width cap, so the content and both buttons
                // share the same maximum width.
                Column(
                    modifier = Modifier
                        .widthIn(max = maxWidth)
                        .padding(vertical = DesignTheme.spacings.vertical),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The UI state decides what the content shows, and the FAQ link click goes to
                    // onFaqClick.
                    MfaHelpContent(
                        uiState = uiState,
                        emailAddress = emailAddress,
                        onFaqLinkClick = onFaqClick,
                    )

                    // The primary dismiss button only calls onDismissClick. Whatever happens next
                    // comes back as a view model event.
                    PieButton(
                        label = stringResource(id = R.string.auth_mfa_help_acknowledgement),
                        onClick = onDismissClick,
                        variant = ButtonVariant2.Primary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = DesignTheme.spacings.vertical)
                            .testTag("MFA_HELP_DISMISS_BUTTON"),
                        size = ComponentSize2.SmallExpressive,
                        width = WidthMode.Fluid,
                    )

                    // The top gap here reuses the theme's horizontal spacing value, not the
                    // vertical one used above.
                    PieButton(
                        label = stringResource(id = R.string.auth_mfa_login_another_way),
                        onClick = onLoginAnotherWayClick,
                        variant = ButtonVariant2.Ghost,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = DesignTheme.spacings.horizontal)
                            .testTag("MFA_HELP_LOGIN_OPTIONS_BUTTON"),
                        size = ComponentSize2.SmallExpressive,
                        width = WidthMode.Fluid,
                    )
                }
            }
        },
    )
}

/**
 * The preview builds a state with isFaqAvailable set to false and passes empty callbacks.
 */
@Preview
@Composable
private fun MfaHelpScreenPreview() {
    JetBridgeTheme(true) {
        MfaHelpScreenContent(
            uiState = MfaHelpUiState(isFaqAvailable = false),
            emailAddress = "someone@example.com",
            onFaqClick = { },
            onDismissClick = { },
            onLoginAnotherWayClick = { },
            onBackClick = { },
        )
    }
}
