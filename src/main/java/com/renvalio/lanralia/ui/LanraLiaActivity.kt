package com.renvalio.lanralia.ui

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import app.config2.AppConfiguration
import app.nav.core.Navigator
import app.nav.destination.SignInDestination
import app.theme.JetBridgeTheme
import app.ui.AccessibleAction
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.TopBarContent
import com.renvalio.di.config.JetBuildConfig
import web.params.WebViewParameters
import webview.PageStateWebViewClient

/**
 * The LanraLia (pay wallet) web page on its view layout ("dispatcher://lanralia", where the wallet deep
 * link goes while the Compose page's feature is off): the hub page, opened with the signed-in user's
 * parameters from [LanraLiaScreenViewModel], which also answers the page's script calls. A guest is
 * sent to sign in and the page closes; a page that fails to load shows the error with a retry.
 */
internal class LanraLiaActivity : LanraLiaActivityBase() {

    lateinit var config: AppConfiguration

    lateinit var buildConfig: JetBuildConfig

    lateinit var navigator: Navigator

    private val viewModel: LanraLiaScreenViewModel by viewModels()

    private lateinit var webView: WebView

    /** The path that the deep link adds to the hub URL (empty when opened from the app). */
    private val extraPath: String
        get() = intent?.data?.getQueryParameter("query_extra_path").orEmpty()

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LanraLiaLayoutIds.activity_lanralia)

        findViewById<ComposeView>(LanraLiaViewIds.composeAppBar).setContent {
            JetBridgeTheme(true) {
                PieAppBar(
                    navigationAction = CardAction2.BackAction(
                        action = AccessibleAction(
                            label = stringResource(LanraLiaStringIds.lanralia_go_back),
                            onClick = { finish() },
                        ),
                    ),
                    content = TopBarContent.AppBarContent.RegularTitle(stringResource(viewModel.lanraLiaTitleResourceId)),
                )
            }
        }

        webView = findViewById(LanraLiaViewIds.web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.addJavascriptInterface(viewModel, LanraLiaScreenViewModel.JS_WEB_INTERFACE_TAG)
        webView.webViewClient = PageStateWebViewClient(
            onPageError = { showError(true) },
            onPageLoading = { showLoading(true) },
            onPageIdle = { showLoading(false) },
        )
        findViewById<View>(LanraLiaViewIds.btn_error_action).setOnClickListener {
            showError(false)
            showLoading(true)
            viewModel.fetchWebViewParameters(true)
        }

        viewModel.lanraLiaWebViewParametersUiModelLiveData.observe(this) { event ->
            event.getContentIfNotHandled()?.let(::loadPage)
        }
        viewModel.loginNeededLiveData.observe(this) { event ->
            if (event.getContentIfNotHandled() == true) {
                navigator.navigate(this, SignInDestination())
                finish()
            }
        }

        showLoading(true)
        viewModel.onCreated(isDeepLink = extraPath.isNotEmpty())
    }

    private fun loadPage(parameters: WebViewParameters) {
        val url = parameters.parameters.entries
            .fold(Uri.parse("${config.networkUrls.lanraLiaHubUrl}$extraPath").buildUpon()) { builder, (key, value) ->
                builder.appendQueryParameter(key, value)
            }
            .build()
            .toString()
        showError(false)
        webView.loadUrl(url)
    }

    private fun showLoading(loading: Boolean) {
        findViewById<View>(LanraLiaViewIds.progress_indicator).visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun showError(error: Boolean) {
        findViewById<View>(LanraLiaViewIds.group_error).visibility = if (error) View.VISIBLE else View.GONE
        findViewById<View>(LanraLiaViewIds.jet_pay_web_view_container).visibility = if (error) View.GONE else View.VISIBLE
        if (error) showLoading(false)
    }
}
