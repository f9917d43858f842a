package app.webscreen

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import lanralia.ui.state.LanraLiaUiState
import payments.ui.ErrorScreen as PaymentsErrorScreen
import webview.LanraLiaJsInterface
import webview.PageStateWebViewClient
import webview.PermissionChromeClient

/**
 * The LanraLia page's web view, kept across recompositions: JavaScript and DOM storage on, as the
 * page needs them.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun rememberWebView(): WebView {
    val context = LocalContext.current
    return remember(context) {
        WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.setGeolocationEnabled(true)
        }
    }
}

/**
 * Shows the page: its URL with the state's query parameters, the page-state client reporting
 * loading, idle and error, the chrome client answering the page's location requests with the
 * state's grant, and the page's script interface under its own name. The page is loaded again
 * only when the URL or its parameters change.
 */
@SuppressLint("JavascriptInterface")
@Composable
internal fun LanraLiaWebViewScreen(
    uiState: LanraLiaUiState,
    webView: WebView,
    onPageLoading: () -> Unit,
    onPageIdle: () -> Unit,
    onPageError: () -> Unit,
    onLocationRequested: () -> Unit,
    jsWebViewInterface: LanraLiaJsInterface,
) {
    val url = remember(uiState.webUrl, uiState.webViewParameters) {
        uiState.webViewParameters.entries
            .fold(Uri.parse(uiState.webUrl).buildUpon()) { builder, (key, value) -> builder.appendQueryParameter(key, value) }
            .build()
            .toString()
    }
    webView.webViewClient = PageStateWebViewClient(
        onPageError = onPageError,
        onPageLoading = onPageLoading,
        onPageIdle = onPageIdle,
    )
    webView.webChromeClient = PermissionChromeClient(
        isPermissionGranted = uiState.isPermissionGranted,
        onPermissionRequested = onLocationRequested,
    )
    LaunchedEffect(webView, jsWebViewInterface) {
        webView.addJavascriptInterface(jsWebViewInterface, jsWebViewInterface())
    }
    LaunchedEffect(webView, url) {
        webView.loadUrl(url)
    }
    AndroidView(
        factory = { webView },
        modifier = Modifier
            .fillMaxSize()
            .testTag("lanralia_web_view_tag"),
    )
}

/**
 * The page failed to load: the payments error message with a retry that loads the page again.
 */
@Composable
internal fun ErrorScreen(webView: WebView) {
    PaymentsErrorScreen(
        modifier = Modifier.testTag("lanralia_error_tag"),
        retryable = true,
        onRetry = webView::reload,
    )
}

/**
 * The activity this context belongs to, unwrapping context wrappers; throws when there is none.
 */
internal fun Context.findActivity(): Activity {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    throw IllegalStateException("Expected an activity context but instead found: $context")
}

/**
 * Closes the screen this context belongs to.
 */
internal fun Context.finishActivity() {
    findActivity().finish()
}
