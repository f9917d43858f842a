/*
 * Builds the vouchers screen in Compose: a public entry wraps a private screen in the theme, and
 * that screen collects VouchersViewModel state with lifecycle awareness. It passes the state to a
 * stateless content function that branches on the balance state. On a load failure it shows an
 * error view. Otherwise it stacks a log-in card for logged-out users, the credit card and the
 * redemption section, which keeps the typed code locally and sends it upward on click. Each
 * callback is bound to a view model method, and a successful redemption shows a toast and then
 * calls resetRedemptionUiState.
 */
package com.privomex.vouchers.composable

import android.content.ContextWrapper
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.PieToastHost
import com.privomex.pie2.components.TextInputClearText
import com.privomex.pie2.components.TopBarContent
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.rememberPieToastHostState
import com.privomex.vouchers.BalanceState
import com.privomex.vouchers.RedemptionResult
import com.privomex.vouchers.VouchersViewModel
import commonstrings.CommonStrings
import app.ui.AccessibleAction
import app.theme3.JetThemeValues
import com.google.accompanist.placeholder.material.shimmer
import app.resources3.DrawableResources
import app.resources3.StringResources
import app.linkify.asString
import app.theme.JetBridgeTheme
import kotlinx.coroutines.launch
import app.resources5.PieImageIds
import vouchers.AuthState
import vouchers.RedemptionStatus
import vouchers.VouchersScreenUiState
import vouchers.VouchersStrings

/**
 * Shows the account credit card and takes its whole look from the BalanceState passed in, so one
 * layout serves loading, loaded and any other state.
 */
@Composable
fun AccountCreditCard(
    accountCreditUiState: BalanceState,
    modifier: Modifier = Modifier
) {
    // Only Success carries a balance string; Loading and any other state fall back to the fixed
    // "£00.00" text, so during Loading the placeholder is drawn over that text at that text's
    // size.
    val label = if (accountCreditUiState is BalanceState.Success) {
        accountCreditUiState.accountBalance
    } else {
        "£00.00"
    }
    Card(
        modifier = modifier,
        shape = JetThemeValues.shapes.medium,
        colors = CardDefaults.cardColors().copy(
            contentColor = JetThemeValues.colors.contentDefault,
            containerColor = JetThemeValues.colors.containerCredit
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Every placeholder modifier below reads this one flag, so all four shimmer blocks
            // show and hide together; LoadFailed would show the fallback label, though
            // VouchersContent never renders this card in that state.
            val isLoading = accountCreditUiState is BalanceState.Loading
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Gives a 4.dp gap between the title and balance placeholders while loading, and
                // 0.dp once real text shows.
                Column(verticalArrangement = Arrangement.spacedBy((if (isLoading) 4 else 0).dp)) {
                    Text(
                        text = stringResource(VouchersStrings.vouchers_account_credit_card_title),
                        style = JetThemeValues.typography.subheading,
                        modifier = Modifier.placeholder(
                            visible = isLoading,
                            color = JetThemeValues.colors.placeholder,
                            shape = JetThemeValues.shapes.small,
                            highlight = PlaceholderHighlight.shimmer()
                        )
                    )
                    Text(
                        text = label,
                        style = JetThemeValues.typography.headingLarge,
                        color = JetThemeValues.colors.contentCredit,
                        modifier = Modifier.placeholder(
                            visible = isLoading,
                            color = JetThemeValues.colors.placeholder,
                            shape = JetThemeValues.shapes.small,
                            highlight = PlaceholderHighlight.shimmer()
                        )
                    )
                }
                // This column fills the rest of the row so that align(Alignment.End) can push the
                // 64.dp image to the card's right edge; a column that only wrapped the image would
                // leave End with no effect.
                Column(modifier = Modifier.fillMaxWidth()) {
                    // A null contentDescription marks the image as decorative, so accessibility
                    // services skip it.
                    Image(
                        painter = painterResource(PieImageIds.img_pie_account_credit_small),
                        contentDescription = null,
                        modifier = Modifier
                            .size(64.dp)
                            .align(Alignment.End)
                            .placeholder(
                                visible = isLoading,
                                color = JetThemeValues.colors.placeholder,
                                shape = JetThemeValues.shapes.small,
                                highlight = PlaceholderHighlight.shimmer()
                            )
                    )
                }
            }
            Row {
                Text(
                    text = stringResource(VouchersStrings.vouchers_account_credit_card_text),
                    style = JetThemeValues.typography.bodySmall,
                    modifier = Modifier.placeholder(
                        visible = isLoading,
                        color = JetThemeValues.colors.placeholder,
                        shape = JetThemeValues.shapes.small,
                        highlight = PlaceholderHighlight.shimmer()
                    )
                )
            }
        }
    }
}

@Composable
private fun AccountCreditCardPreview() {
    JetBridgeTheme(true) {
        AccountCreditCard(BalanceState.Loading)
    }
}

/**
 * Generic error state: an image, a title, a centred subtitle and one primary button; the title and
 * subtitle are string resource ids resolved here, and the image defaults to ic_jet_no_internet
 * when the caller gives none.
 */
@Composable
fun ErrorView(
    @StringRes titleText: Int,
    @StringRes subtitleText: Int,
    modifier: Modifier = Modifier,
    @DrawableRes imageRes: Int = DrawableResources.ic_jet_no_internet,
    onClickButton: () -> Unit,
) {
    // Vertical scrolling keeps the 140.dp image, both texts and the button reachable when the
    // height is short or the font scale is large.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier.height(140.dp),
        )
        Spacer(Modifier.height(8.dp))
        Text(stringResource(titleText), style = JetThemeValues.typography.subheading)
        Spacer(Modifier.height(8.dp))
        val text = stringResource(subtitleText)
        Text(
            textAlign = TextAlign.Center,
            text = text,
            style = JetThemeValues.typography.body,
        )
        Spacer(Modifier.height(16.dp))
        PieButton(
            label = stringResource(VouchersStrings.vouchers_error_view_button_text),
            variant = ButtonVariant2.Primary,
            modifier = Modifier.fillMaxWidth(),
            size = ComponentSize2.SmallExpressive,
            width = WidthMode.Fluid,
            onClick = { onClickButton() }
        )
    }
}

/**
 * Prompt that VouchersContent shows only to logged-out users; both buttons just forward to the
 * caller's lambdas, which VouchersScreen turns into activity-based view model calls.
 */
@Composable
fun LogInCard(
    onLogInButtonClick: () -> Unit,
    onCreateAccountButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier,
        shape = JetThemeValues.shapes.medium,
        colors = CardDefaults.cardColors().copy(
            contentColor = JetThemeValues.colors.contentDefault,
            containerColor = JetThemeValues.colors.containerLogIn
        ),
    ) {
        // The refs form a top-to-bottom chain: title, text 8.dp below it, log-in button 16.dp
        // below the text, create-account button 8.dp below that. Both buttons link start and end
        // to the parent, so they are centred horizontally.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
        ) {
            val (titleRef, textRef, logInButtonRef, createAccountButtonRef) = createRefs()
            Text(
                text = stringResource(VouchersStrings.vouchers_log_in_card_title),
                modifier = Modifier.constrainAs(titleRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            )
            Text(
                text = stringResource(VouchersStrings.vouchers_log_in_card_text),
                modifier = Modifier.constrainAs(textRef) {
                    top.linkTo(titleRef.bottom, margin = 8.dp)
                    start.linkTo(parent.start)
                }
            )
            PieButton(
                label = stringResource(VouchersStrings.vouchers_log_in_button_text),
                variant = ButtonVariant2.Primary,
                modifier = Modifier.constrainAs(logInButtonRef) {
                    top.linkTo(textRef.bottom, margin = 16.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                onClick = onLogInButtonClick
            )
            PieButton(
                label = stringResource(VouchersStrings.vouchers_create_account_button_text),
                variant = ButtonVariant2.Secondary,
                modifier = Modifier.constrainAs(createAccountButtonRef) {
                    top.linkTo(logInButtonRef.bottom, margin = 8.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                onClick = onCreateAccountButtonClick
            )
        }
    }
}

/**
 * Code entry and redeem button. The code lives only in local state and leaves through
 * onRedeemButtonClick. The RedemptionResult from the view model drives the error display,
 * refocusing and clearing the field.
 */
@Composable
fun RedemptionSection(
    redemptionUiState: RedemptionResult?,
    authState: AuthState,
    onRedeemButtonClick: (String) -> Unit,
    onTrailingIconClick: () -> Unit,
) {
    // Kept with plain remember rather than a saveable store, so the typed code is lost when the
    // activity is recreated or this section leaves composition.
    var redeemCode by remember { mutableStateOf("") }

    // errorText is read only when isError is true; every other state, including null, gives an
    // empty message.
    val isError = redemptionUiState is RedemptionResult.RedemptionFailed
    val errorMessage = if (isError) redemptionUiState.errorText.asString() else ""

    var isFocused by remember { mutableStateOf(false) }
    val textInputFocusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // Keyed on the result, so it reruns only when a result not equal to the previous one arrives.
    // A failure puts focus back in the field for correction, and a success empties it.
    LaunchedEffect(redemptionUiState) {
        when (redemptionUiState) {
            is RedemptionResult.RedemptionFailed -> textInputFocusRequester.requestFocus()
            is RedemptionResult.Success -> redeemCode = ""
            else -> {}
        }
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Input field for redemption code
        PieTextInput(
            label = ContentLabel.FormLabel(
                FormLabelData(
                    stringResource(VouchersStrings.vouchers_redeem_code_label_text)
                )
            ),
            modifier = Modifier
                .onFocusChanged { state -> isFocused = state.isFocused }
                .focusRequester(textInputFocusRequester),
            state = if (isError) {
                // Error takes priority over auth, so a failure message shows even to a logged-out
                // user; without an error the field is enabled only for LoggedIn.
                ButtonState2.Error(errorMessage)
            } else if (authState is AuthState.LoggedIn) {
                ButtonState2.Enabled
            } else {
                ButtonState2.Disabled
            },
            placeholder = stringResource(VouchersStrings.vouchers_redeem_code_hint_text),
            clearText = TextInputClearText(
                contentDescription = stringResource(CommonStrings.accessibility_clear_text)
            ).takeIf { redeemCode.isNotEmpty() },
            onValueChange = {
                redeemCode = it
                if (redeemCode.isEmpty()) {
                    // Whenever an edit leaves the field empty, onTrailingIconClick is called;
                    // VouchersScreen binds it to resetRedemptionUiState. The redeem button stays
                    // disabled while isError, so in this section emptying the field is what clears
                    // a failure and re-enables redeeming.
                    onTrailingIconClick()
                }
            }
        )

        // The button exists only while the field has focus, tracked through onFocusChanged. Its
        // click sends the code and then clears focus, which sets isFocused false and removes the
        // button again.
        if (isFocused) {
            PieButton(
                label = stringResource(VouchersStrings.vouchers_redeem_code_button_text),
                variant = ButtonVariant2.Primary,
                size = ComponentSize2.Medium,
                toggleState = if (authState is AuthState.LoggedIn && !isError && redeemCode.isNotEmpty()) {
                    LoadableToggleState.Enabled
                } else {
                    LoadableToggleState.Disabled
                },
                modifier = Modifier.fillMaxWidth(),
                width = WidthMode.Fluid,
                onClick = {
                    onRedeemButtonClick(redeemCode)
                    focusManager.clearFocus()
                }
            )

        }

    }
}

/**
 * Stateless body of the screen that branches only on the balance state. A balance load failure
 * replaces everything, including the redemption section. Loading and Success share one layout
 * whose credit card shows placeholders or the value.
 */
@Composable
fun VouchersContent(
    vouchersScreenUiState: VouchersScreenUiState,
    onRedeemButtonClick: (String) -> Unit,
    onErrorButtonClick: () -> Unit,
    onLogInButtonClick: () -> Unit,
    onCreateAccountButtonClick: () -> Unit,
    onTrailingIconClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    val accountCreditUiState = vouchersScreenUiState.accountCreditUiState
    when (accountCreditUiState) {
        is BalanceState.LoadFailed -> {
            // The failure reason is a RedemptionStatus; Idle selects the generic error texts and
            // image, and Redeemed selects the connection texts and image.
            val loadFailedReason = accountCreditUiState.error

            // These three are assigned in every branch below, so the when on the failure reason must
            // stay exhaustive for them to be definitely assigned.
            val titleText: Int
            val subtitleText: Int
            val imageRes: Int
            when (loadFailedReason) {
                RedemptionStatus.Idle -> {
                    titleText = VouchersStrings.vouchers_error_view_title_text
                    subtitleText = VouchersStrings.vouchers_error_view_subtitle_text
                    imageRes = PieImageIds.img_pie_something_went_wrong_2_large
                }

                RedemptionStatus.Redeemed -> {
                    // Network error
                    titleText = VouchersStrings.vouchers_error_connection_title_text
                    subtitleText = VouchersStrings.vouchers_error_connection_subtitle_text
                    imageRes = PieImageIds.img_pie_app_down_1_large
                }
            }
            // Receives the same modifier as the normal layout, so the error view gets the caller's
            // padding and height; in VouchersScreen its button is bound to getAccountBalance,
            // which reloads the balance.
            ErrorView(
                titleText = titleText,
                subtitleText = subtitleText,
                modifier = modifier,
                imageRes = imageRes,
                onClickButton = onErrorButtonClick
            )
        }

        // Loading is matched as a single value and Success by type, so both render the same
        // column; the credit card switches between shimmer and value by itself.
        BalanceState.Loading, is BalanceState.Success -> {
            Column(
                modifier = modifier.verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.Start
            ) {
                // Only LoggedOut shows the log-in card and its 24.dp spacer; for any other
                // AuthState the credit card moves to the top.
                if (vouchersScreenUiState.authState is AuthState.LoggedOut) {
                    LogInCard(
                        onLogInButtonClick = onLogInButtonClick,
                        onCreateAccountButtonClick = onCreateAccountButtonClick,
                    )
                    Spacer(Modifier.height(24.dp))
                }

                AccountCreditCard(vouchersScreenUiState.accountCreditUiState)

                Spacer(Modifier.height(16.dp))
                // Arguments are positional, so their order must match the RedemptionSection
                // parameters: result, auth state, redeem callback, then trailing-icon callback.
                RedemptionSection(
                    vouchersScreenUiState.redemptionUiState,
                    vouchersScreenUiState.authState,
                    onRedeemButtonClick,
                    onTrailingIconClick
                )
            }
        }
    }
}

/**
 * Rebuilds the state from the provider's three fields and passes no-op callbacks, so each provided
 * state renders without a view model; the padding mirrors the 16.dp horizontal and 24.dp vertical
 * padding used by VouchersScreen.
 */
@Composable
private fun VouchersContentPreview(@PreviewParameter(VouchersPreviewProvider::class) vouchersScreenUiState: VouchersScreenUiState) {
    JetBridgeTheme(true) {
        Surface {
            VouchersContent(
                vouchersScreenUiState = VouchersScreenUiState(
                    accountCreditUiState = vouchersScreenUiState.accountCreditUiState,
                    redemptionUiState = vouchersScreenUiState.redemptionUiState,
                    authState = vouchersScreenUiState.authState
                ),
                onRedeemButtonClick = {},
                onErrorButtonClick = {},
                onLogInButtonClick = {},
                onCreateAccountButtonClick = {},
                onTrailingIconClick = {},
                modifier = Modifier.padding(PaddingValues(16.dp, 24.dp))
            )
        }
    }
}

/**
 * Connects the stateless content to VouchersViewModel, obtained through Hilt by default. Because
 * collectAsStateWithLifecycle is used, the state is only collected while the lifecycle is at least
 * STARTED, and each UI callback maps to one view model method.
 */
@Composable
private fun VouchersScreen(vouchersViewModel: VouchersViewModel = hiltViewModel()) {
    val vouchersScreenUiState by vouchersViewModel.viewState.collectAsStateWithLifecycle()
    val pieToastHostState = rememberPieToastHostState()
    // This scope lives as long as VouchersScreen is in composition, which is longer than the
    // conditional success block further down that launches into it.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Null when no owner is provided; the safe call in the back action's onClick then makes the
    // back icon do nothing.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Because contentWindowInsets is safeDrawing, paddingValues covers the system bars and cutouts
    // as well as the app bar. The content applies that padding before its own 16.dp horizontal and
    // 24.dp vertical padding.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            val navIconContentDescription =
                stringResource(StringResources.jet_toolbar_navigation_back_description)
            PieAppBar(
                navigationAction = CardAction2.BackAction(
                    AccessibleAction(
                        label = navIconContentDescription,
                        onClick = { onBackPressedDispatcher?.onBackPressed() },
                    )
                ),
                content = TopBarContent.AppBarContent.RegularTitle(
                    stringResource(VouchersStrings.vouchers_top_bar_title)
                )
            )
        },
        snackbarHost = {
            PieToastHost(
                hostState = pieToastHostState
            )
        },
        contentWindowInsets = WindowInsets.safeDrawing,
        content = { paddingValues ->
            VouchersContent(
                vouchersScreenUiState = vouchersScreenUiState,
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(paddingValues)
                    .padding(PaddingValues(16.dp, 24.dp)),
                onRedeemButtonClick = vouchersViewModel::onRedeemButtonClick,
                onErrorButtonClick = vouchersViewModel::getAccountBalance,
                onTrailingIconClick = vouchersViewModel::resetRedemptionUiState,
                onLogInButtonClick = {
                    // Walk up the context wrappers to reach the hosting activity
                    var currentContext = context
                    while (currentContext is ContextWrapper) {
                        // return@VouchersContent ends only this lambda once the view model has the
                        // activity. If the loop reaches a context that is not a ContextWrapper
                        // without finding an AppCompatActivity, the throw below crashes the click.
                        if (currentContext is AppCompatActivity) {
                            vouchersViewModel.onLogInButtonClick(currentContext)
                            return@VouchersContent
                        }
                        currentContext = currentContext.baseContext
                    }
                    throw IllegalStateException("Expected an activity context but instead found: $currentContext")
                },
                onCreateAccountButtonClick = {
                    // Walk up the context wrappers to reach the hosting activity
                    var currentContext = context
                    while (currentContext is ContextWrapper) {
                        // Same lookup as the log-in lambda, differing only in which view model
                        // method gets the activity, so a change to one lookup should be made to
                        // the other.
                        if (currentContext is AppCompatActivity) {
                            vouchersViewModel.onCreateAccountButtonClick(currentContext)
                            return@VouchersContent
                        }
                        currentContext = currentContext.baseContext
                    }
                    throw IllegalStateException("Expected an activity context but instead found: $currentContext")
                },
            )

            // Show toast message on successful voucher redemption
            if (vouchersScreenUiState.redemptionUiState is RedemptionResult.Success) {
                // Runs during composition while the state is Success, so the keyboard is hidden on
                // each such recomposition; the safe call tolerates a missing controller.
                LocalSoftwareKeyboardController.current?.hide()
                // Resolved in composition because stringResource is composable and cannot run
                // inside the effect. The explicit cast is needed because a property delegated with
                // by is not smart-cast by the is-check above.
                val successfulRedemptionText = stringResource(
                    VouchersStrings.vouchers_successful_redemption_text,
                    (vouchersScreenUiState.redemptionUiState as RedemptionResult.Success)
                        .redeemedAmount
                )
                // The toast is launched in the screen's coroutine scope rather than awaited here
                // because resetRedemptionUiState moves the state off Success. That removes this
                // block from composition and cancels this effect, but the toast keeps running.
                // Keyed on Unit, the effect runs once each time Success is entered, and the text
                // is captured on that first run.
                LaunchedEffect(key1 = Unit) {
                    coroutineScope.launch {
                        pieToastHostState.showToast(successfulRedemptionText)
                    }
                    vouchersViewModel.resetRedemptionUiState()
                }
            }
        }
    )
}

/**
 * Public entry point: applies the theme and a Surface around the private VouchersScreen, which
 * supplies its own view model through its default argument, so callers pass only a modifier.
 */
@Composable
fun VouchersScreenTopLevel(
    modifier: Modifier = Modifier
) {
    // Calls JetBridgeTheme with the same true argument that both previews use, so the previews
    // match the screen at runtime.
    JetBridgeTheme(true) {
        Surface(modifier = modifier) {
            VouchersScreen()
        }
    }
}
