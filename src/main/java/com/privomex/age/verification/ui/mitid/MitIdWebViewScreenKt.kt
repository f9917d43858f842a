/*
 * Shows a full-screen WebView for MitID age verification inside a Scaffold whose app bar has a
 * back action. Success can arrive two ways: as an event from the hosting
 * AgeVerificationFlowActivity, or from MitIdWebViewClient when it fetches an exchange code. Both
 * paths navigate to the passed route and pop back to "mit-id". Errors, URL failures and the back
 * action end the screen through onCloseScreen with an Error or Cancelled result. The composable
 * must sit inside an AgeVerificationFlowActivity context, or the effect throws.
 */
package com.privomex.age.verification.ui.mitid

import android.annotation.SuppressLint
import android.content.ContextWrapper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import com.privomex.age.verification.ui.AuthenticationEvent as AgeVerificationEvent
import com.privomex.age.verification.ui.AgeVerificationFlowActivity
import com.privomex.age.verification.ui.AgeVerificationNavRoutes
import com.privomex.age.verification.ui.AgeVerificationResult
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.TopBarContent
import androidx.core.util.Consumer
import resources.AdditionalProducts2

@SuppressLint("SetJavaScriptEnabled")
@Composable
public fun MitIdAgeVerificationWebViewScreen(
    urlToLoad: String,
    navController: NavController,
    onCloseScreen: (AgeVerificationResult) -> Unit,
    modifier: Modifier = Modifier,
) {
    val title = stringResource(AdditionalProducts2.screen_age_verification_mitid_webview_title)
    // Starts out holding the title string, which the app bar shows until onUrlLoaded overwrites it
    // with each URL the WebView loads.
    val url: MutableState<String> = remember {
        mutableStateOf(title)
    }

    val context = LocalContext.current

    // The Unit key runs this effect once while the composable is in the composition, so exactly
    // one listener is registered, and onDispose later removes that same instance.
    DisposableEffect(Unit) {
        val eventListener = Consumer<AgeVerificationEvent> { event ->
            when (event) {
                is AgeVerificationEvent.StartAuthentication -> {
                    // Ignored.
                }

                is AgeVerificationEvent.AuthenticationPassed -> {
                    // Uses the same navigation as the client's onExchangedCodeFetched, so either
                    // success source leads to an identical back stack.
                    navController.navigate(
                        route = AgeVerificationNavRoutes.createPassedRoute(
                            exchangeCode = event.exchangeCode
                        )
                    ) {
                        // With the default non-inclusive popUpTo, entries above "mit-id" are
                        // removed but "mit-id" stays, so going back from the passed screen lands
                        // there.
                        popUpTo("mit-id")
                    }
                }

                is AgeVerificationEvent.AuthenticationError -> {
                    onCloseScreen(AgeVerificationResult.Error(event.error))
                }
            }
        }

        // Unwraps ContextWrapper until we find the flow activity, adds a listener to it & removes the
        // listener again when the composable is disposed.
        var currentContext = context
        // A context that is not a ContextWrapper ends the walk, for example a plain Context at the
        // bottom of the chain, and leads to the throw below.
        while (currentContext is ContextWrapper) {
            if (currentContext is AgeVerificationFlowActivity) {
                val activity = currentContext
                activity.addResultListener(eventListener)
                return@DisposableEffect onDispose {
                    activity.removeResultListener(eventListener)
                }
            }
            // Each step unwraps one layer, so an activity nested under several wrappers is still
            // found.
            currentContext = currentContext.baseContext
        }
        // Throwing during effect setup fails the composition, so hosting this screen outside the
        // flow activity fails immediately rather than silently missing events.
        throw IllegalStateException("Expected an activity context but instead found: $currentContext")
    }

    // The update block loads urlToLoad into the WebView after the factory has built it.
    Scaffold(
        modifier = modifier,
        topBar = {
            val backLabel = stringResource(AdditionalProducts2.activity_age_verification_back_label)
            val backAction = AccessibleAction(
                backLabel,
                {
                    // The back action reports a user dismissal with false as the first argument,
                    // not a result from the WebView.
                    onCloseScreen(
                        AgeVerificationResult.Cancelled(
                            false,
                            AgeVerificationResult.Cancelled.CancellationReason.DismissedByUser
                        )
                    )
                },
            )
            PieAppBar(
                CardAction2.BackAction(backAction),
                TopBarContent.AppBarContent.RegularTitle(url.value),
            )
        },
        containerColor = JetThemeValues.colors.background,
        content = { innerPadding ->
            AndroidView(
                factory = { ctx ->
                    WebView(ctx)
                        .apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                            )
                            // Zoom is turned off so the page keeps a fixed scale.
                            isScrollContainer = true
                            settings.setSupportZoom(false)
                            // JavaScript is enabled for the loaded page, which is why the function
                            // suppresses the SetJavaScriptEnabled lint.
                            settings.javaScriptEnabled = true
                            // The client's callbacks map page events to outcomes: a fetched code
                            // navigates to success, a failed exchange closes with Error, and a
                            // redirect URL error closes as Cancelled with RedirectUrlError. An
                            // external deeplink pops this screen, and each loaded URL updates the
                            // title.
                            webViewClient = MitIdWebViewClient(
                                owner = "MitIdAgeVerificationWebViewScreen",
                                onExchangedCodeFetched = { exchangeCode ->
                                    navController.navigate(
                                        route = AgeVerificationNavRoutes.createPassedRoute(
                                            exchangeCode = exchangeCode
                                        )
                                    ) {
                                        popUpTo("mit-id")
                                    }
                                },
                                onExchangeCodeFailed = { onCloseScreen(AgeVerificationResult.Error(it)) },
                                onExternalDeeplinkNavigation = { navController.popBackStack() },
                                onUrlLoaded = { url.value = it },
                                onUrlError = { onCloseScreen(AgeVerificationResult.Cancelled(false, AgeVerificationResult.Cancelled.CancellationReason.RedirectUrlError(it))) },
                            )
                        }
                },
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize(),
                update = { webView ->
                    webView.loadUrl(urlToLoad)
                },
            )
        },
    )
}
