/*
 * Shows a payment page in an in-app web view under a titled app bar, with a shimmer skeleton drawn
 * over it while a page loads. The composable builds a remembered web view state, navigator and
 * client. The client reports each requested URL to OnlinePaymentViewModel and stops payment status
 * and polling links from loading. The loading state from the Accompanist web view state drives the
 * skeleton's fade in and out. When the Android WebView is created, it gets JavaScript, DOM storage
 * and the given user agent.
 */
package app.payments.webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewNavigator
import com.google.accompanist.web.rememberWebViewState
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.TopBarContent
import com.renvalio.payments.paymentswebview.viewmodel.OnlinePaymentViewModel
import app.ui.AccessibleAction
import app.brand2.BrandNames
import app.config2.CountryCode
import app.payment.links.PaymentPollingLinkProvider
import resources.PaymentStrings
import app.theme3.ThemeValues

/**
 * Renders the page for initialUrl. onBack is wired only to the app bar back action. onDone runs
 * each time a page finishes loading, so it can fire more than once in one flow.
 */
@Composable
internal fun PaymentWebView(
    onlinePaymentViewModel: OnlinePaymentViewModel,
    initialUrl: String,
    userAgent: String,
    countryCode: CountryCode,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onDone: () -> Unit = {}
) {
    // Holds the URL to load and the loading state that the skeleton reads below.
    val webClientState = rememberWebViewState(initialUrl)
    val navigator = rememberWebViewNavigator()
    val context = LocalContext.current

    // Because of remember, one client is kept across recompositions. The values it captures (view
    // model, userAgent, countryCode, context, onDone) therefore stay those of the first
    // composition, and later changes to these parameters do not reach it.
    val webViewClient = remember {
        object : AccompanistWebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                // A null request has no URL to inspect, so the decision is left to the base
                // client.
                val url = request?.url ?: return super.shouldOverrideUrlLoading(view, request)

                // Opaque URIs have no slash after the scheme, such as "tel:123". They go to the
                // view model with the user agent, and returning true means the web view never
                // loads them.
                if (url.isOpaque) {
                    onlinePaymentViewModel.handleOpaqueUri(url.toString(), userAgent)
                    return true
                }

                // Every hierarchical URL is reported here with its parts and its status and
                // orderId query values, whether or not the check below consumes it.
                onlinePaymentViewModel.handleUrlLoading(
                    url = request.url.toString(),
                    uriScheme = url.scheme,
                    uriAuthority = url.authority,
                    uriPath = url.path,
                    statusParameter = url.getQueryParameter("status"),
                    orderIdParameter = url.getQueryParameter("orderId")
                )

                // Payment status and polling links are consumed here instead of being loaded
                if (url.getQueryParameter("status")?.isNotEmpty() == true
                        && url.scheme == BrandNames(countryCode).get()
                        && url.authority == "deeplink.example"
                        && url.path == "/paymentStatus"
                        ||
                        PaymentPollingLinkProvider(context).getPollingUrl().contains(url.scheme.toString())
                        && url.authority == "payments.example"
                        && url.path == "/payment/polling"
                ) {
                    // Because && binds tighter than ||, the condition reads as (status link) or
                    // (polling link). A status link needs a non-empty status, a scheme equal to
                    // BrandNames for the country, host deeplink.example and path /paymentStatus. A
                    // URL ending in "?status=" fails the first test and falls through to the base
                    // client. A polling link needs the polling URL to contain the scheme text,
                    // host payments.example and path /payment/polling.
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // This runs after the base handler, so the Accompanist client has processed the
                // finished page before onDone is called.
                onDone()
            }
        }
    }

    // Reading the loading state during composition means a change to it recomposes this block and
    // toggles the skeleton.
    val loadingState = webClientState.loadingState

    // With safeDrawing insets, the padding values passed to the content keep the page below the
    // app bar and clear of the system bars.
    Scaffold(
        modifier = modifier,
        contentWindowInsets = WindowInsets.safeDrawing,
        topBar = {
            PieAppBar(
                navigationAction = CardAction2.BackAction(
                    action = AccessibleAction(
                        label = stringResource(PaymentStrings.checkout_details_content_description_back_icon),
                        onClick = onBack
                    )
                ),
                content = TopBarContent.AppBarContent.RegularTitle(title = stringResource(PaymentStrings.checkout_payment_title)),
            )
        },
        backgroundColor = ThemeValues.colors.background
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxWidth().padding(paddingValues), contentAlignment = Alignment.TopStart) {
            // Setting captureBackPresses to false leaves system back presses to the host rather
            // than stepping back through web history.
            WebView(
                state = webClientState,
                modifier = Modifier
                    .fillMaxWidth(),
                captureBackPresses = false,
                navigator = navigator,
                onCreated = { it.configureWebView(userAgent) },
                client = webViewClient
            )
            // In the same Box the skeleton sits on top of the web view. It is visible only in the
            // Loading state, so it stays hidden before the first load starts and after the page
            // finishes.
            AnimatedVisibility(
                visible = loadingState is LoadingState.Loading,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                LoadingLayout()
            }
        }
    }
}

/**
 * Draws a fixed skeleton: a column of shimmering bars of set heights on the theme background, with
 * the last bar pushed to the bottom.
 */
@Composable
internal fun LoadingLayout() {
    // Refers to the highlight companion object, from which each bar builds its own shimmer
    // highlight.
    val shimmer = PlaceholderHighlight
    Column(
        modifier = Modifier
            .background(ThemeValues.colors.background)
            .fillMaxWidth()
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Loading state: show shimmer placeholders
        Spacer(Modifier.height(24.dp))
        Row(
            modifier = Modifier
                .height(80.dp)
                .fillMaxWidth()
                .placeholder(
                    visible = true,
                    highlight = shimmer.shimmer()
                ),
            verticalAlignment = Alignment.Top
        ) {}
        Spacer(Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .height(40.dp)
                .fillMaxWidth()
                .placeholder(
                    visible = true,
                    highlight = shimmer.shimmer()
                ),
            verticalAlignment = Alignment.Top
        ) {}
        Spacer(Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .height(24.dp)
                .width(100.dp)
                .placeholder(
                    visible = true,
                    highlight = shimmer.shimmer()
                ),
            verticalAlignment = Alignment.Top
        ) {}
        Spacer(Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .height(40.dp)
                .fillMaxWidth()
                .placeholder(
                    visible = true,
                    highlight = shimmer.shimmer()
                ),
            verticalAlignment = Alignment.Top
        ) {}
        Spacer(Modifier.height(16.dp))
        // No spacer follows this 8 dp bar, so it sits directly on top of the next 40 dp bar.
        Row(
            modifier = Modifier
                .height(8.dp)
                .fillMaxWidth()
                .placeholder(
                    visible = true,
                    highlight = shimmer.shimmer()
                ),
            verticalAlignment = Alignment.Top
        ) {}
        Row(
            modifier = Modifier
                .height(40.dp)
                .fillMaxWidth()
                .placeholder(
                    visible = true,
                    highlight = shimmer.shimmer()
                ),
            verticalAlignment = Alignment.Top
        ) {}
        Spacer(Modifier.height(16.dp))
        // Takes up the remaining height
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // The enclosing column uses bottom arrangement, so this bar and its 16 dp spacer sit
            // at the bottom of the height that the weight gives it.
            Row(
                modifier = Modifier
                    .height(40.dp)
                    .fillMaxWidth()
                    .placeholder(
                        visible = true,
                        highlight = shimmer.shimmer()
                    ),
                verticalAlignment = Alignment.Top
            ) {}
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Called from onCreated once the Android WebView exists. The user agent set here is the same value
 * passed to the view model for opaque URIs.
 */
private fun WebView.configureWebView(userAgent: String) {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.userAgentString = userAgent
}
