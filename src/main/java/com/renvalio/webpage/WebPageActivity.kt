/*
 * Shows a web page in a WebView inside a ViewFlipper, under a Compose app bar whose close button
 * triggers back navigation. onCreate sets up the layout, app bar, WebView and insets, then renders
 * each state from the view model's uiState. Events flow back to the view model through dispatch
 * from the WebView client, and page scripts reach the view model under the subclass's interface
 * name. WebView history survives recreation through the instance state Bundle.
 */
package com.renvalio.webpage

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ViewFlipper
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat.Type
import androidx.core.view.updatePadding
import app.config2.AppInfo
import app.consent.R
import app.links.UrlRules
import app.logging3.DebugLog
import app.theme.JetBridgeTheme
import app.webview4.JetWebViewClient
import appbar.AppBarButton
import appbar.AppBarTitle
import appbar.FlexibleAppBar
import com.renvalio.webpage.WebPageAction.PageFinished
import com.renvalio.webpage.WebPageState.Content
import com.renvalio.webpage.WebPageState.Idle
import com.renvalio.webpage.WebPageState.LoadUrl
import solvitia.observeOnLifecycle
import drawables.PieIconIds

/**
 * Base activity that loads a web page in a WebView, with the cookie consent and URL handling
 * driven by the view model, and the page URL, JavaScript interface name and user agent
 * supplied by subclasses.
 */
abstract class WebPageActivity : AppCompatActivity() {

    abstract val url: String
    abstract val javascriptInterfaceName: String
    abstract val userAgentProvider: AppInfo
    abstract val viewModel: WebPageViewModel
    open val appBarTitle: String = ""

    private val tag = javaClass.simpleName
    private lateinit var flipper: ViewFlipper
    private lateinit var webView: WebView

    /**
     * Maps each state to the flipper child to show: Idle shows child 0, while LoadUrl and Content
     * both show child 1, and only LoadUrl touches the WebView.
     */
    private fun applyState(state: WebPageState) {
        when (state) {
            is LoadUrl -> {
                flipper.displayedChild = 1
                with(state) {
                    // Third-party cookies for this WebView are allowed only when the state reports
                    // full consent, and this is set before loadUrl runs.
                    viewModel.cookieManager.setAcceptThirdPartyCookies(webView, hasFullCookieConsent)
                    // Inside with(state), url resolves to the activity's abstract url because
                    // LoadUrl has no url property, so each LoadUrl loads that same page.
                    url.let {
                        DebugLog.logVerbose(tag, "Loading: $it")
                        webView.loadUrl(it)
                    }
                }
            }
            is Content -> {
                flipper.displayedChild = 1
            }
            is Idle -> {
                flipper.displayedChild = 0
            }
        }
    }

    private fun setupAppBar() {
        findViewById<ComposeView>(R.id.composeAppBar).setContent {
            JetBridgeTheme(userInfo = true) {
                FlexibleAppBar(
                    title = AppBarTitle.SimpleTitle(appBarTitle),
                    actions = {
                        AppBarButton(
                            iconId = PieIconIds.ic_pie_functionality_close,
                            contentDescription = stringResource(R.string.webbrowser_go_back),
                            onClick = { onBackPressedDispatcher.onBackPressed() }
                        )
                    }
                )
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Both lateinit fields are assigned here, so applyState must not run before this method.
        flipper = findViewById(R.id.webpage_flipper)
        webView = findViewById<WebView>(R.id.webpage_webview).apply {
            webViewClient = object : JetWebViewClient() {
                override fun getClientName(): String = this@WebPageActivity.tag

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Each completed page load is reported to the view model as PageFinished.
                    viewModel.dispatch(PageFinished)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Redirects, URLs rejected by UrlRules.check and a null request all yield null
                    // here and fall through to the default client behaviour.
                    val url = request
                        ?.takeUnless { it.isRedirect }
                        ?.url
                        ?.takeIf { UrlRules.check(it, this@WebPageActivity) }
                    return url?.let {
                        // For accepted URLs the result of UrlRules.handle is returned, so it
                        // decides whether the WebView skips loading the URL itself.
                        UrlRules.handle(it, this@WebPageActivity)
                    } ?: super.shouldOverrideUrlLoading(view, request)
                }
            }
            webChromeClient = WebChromeClient()
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                userAgentString = userAgentProvider.userAgent
            }
            // Page JavaScript can call the view model's annotated methods under this name, and the
            // interface is added before any page is loaded.
            addJavascriptInterface(viewModel, javascriptInterfaceName)
        }
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.webpage_flipper)) { view, insets ->
            // System bar and cutout insets become padding; the top padding is left unchanged
            val systemBars = insets.getInsets(
                Type.systemBars() or Type.displayCutout()
            )

            view.updatePadding(
                top = view.paddingTop,
                bottom = systemBars.bottom,
                left = systemBars.left,
                right = systemBars.right,
            )
            // do not consume insets
            insets
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, and setupInsets later pads the flipper
        // for the system bars this exposes.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webpage_layout)
        setupAppBar()
        setupWebView()
        setupInsets()
        // Observation starts last, after setupWebView has assigned flipper and webView, because
        // applyState uses both.
        viewModel.uiState.observeOnLifecycle(this) {
            applyState(it)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onCreate, so webView is already initialised, and restores the history written
        // by onSaveInstanceState.
        webView.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
    }

    companion object
}
