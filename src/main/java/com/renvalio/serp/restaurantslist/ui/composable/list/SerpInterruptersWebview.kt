/*
 * Shows processed HTML in a caller-provided WebView as a lazy grid item between two section
 * spacers, and reports impressions and component selections. createWebView builds and configures
 * the WebView first. SerpInterruptersWebview attaches a JavaScript bridge when AndroidView creates
 * the view, and reloads the HTML only when it changes. Impressions go through
 * ScrollableImpression, and the suspend tracker runs in a scope tied to this composition.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.theme.ScrollableImpression
import app.serp.js.SerpInterruptersJSInterface
import kotlinx.coroutines.launch
import app.theme3.AppTheme

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun SerpInterruptersWebview(
    id: String,
    index: Int,
    webView: WebView,
    processedHtmlContent: String,
    lazyGridState: LazyGridState,
    trackWebviewImpression: suspend () -> Unit,
    trackDiscoveryComponentSelect: () -> Unit,
) {
    val context = LocalContext.current
    // Cancelled when this composable leaves the composition, which also stops any impression
    // tracking still running.
    val coroutineScope = rememberCoroutineScope()
    // Last HTML loaded into the WebView, so the same content is not reloaded on every update
    val loadedHtmlContent = remember(id) { mutableStateOf<String?>(null) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(AppTheme.spacings.sectionSpacing))

        AndroidView(
            factory = {
                webView.apply {
                    // Runs only when AndroidView creates its view. Page scripts see the bridge
                    // under the name below, and its callback forwards to
                    // trackDiscoveryComponentSelect.
                    addJavascriptInterface(
                        SerpInterruptersJSInterface(context, coroutineScope) {
                            trackDiscoveryComponentSelect.invoke()
                        },
                        "SerpInterruptersWebInterface",
                    )
                }
            },
            update = {
                if (loadedHtmlContent.value != processedHtmlContent) {
                    // Reached only when the HTML differs from the last load. Because the state is
                    // keyed on id, a new id starts at null and reloads even identical HTML.
                    it.clearFocus()
                    // Relative URLs in the HTML resolve against the app assets folder, and the
                    // history URL in the last argument is null.
                    it.loadDataWithBaseURL(
                        "file:///android_asset/",
                        processedHtmlContent,
                        "text/html",
                        "UTF-8",
                        null,
                    )
                    loadedHtmlContent.value = processedHtmlContent
                }
            },
            onRelease = { webViewInstance ->
                webViewInstance.clearFocus()
            },
        )

        Spacer(modifier = Modifier.height(AppTheme.spacings.sectionSpacing))
    }

    // Keyed by id and the grid index. The tracker is launched in coroutineScope because it is a
    // suspend function.
    ScrollableImpression(
        key = id,
        index = index,
        lazyState = lazyGridState,
    ) { _, _ ->
        coroutineScope.launch {
            trackWebviewImpression()
        }
    }
}

@SuppressLint("SetJavaScriptEnabled")
fun createWebView(context: Context): WebView = WebView(context).apply {
    layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
    )
    setBackgroundColor(Color.TRANSPARENT)
    setLayerType(View.LAYER_TYPE_HARDWARE, null)
    settings.javaScriptEnabled = true
    settings.allowFileAccess = false
    webViewClient = SerpInterruptersWebClient()
    isLongClickable = false
    // Returning true marks each long press as handled.
    setOnLongClickListener { true }
    isFocusable = false
    isFocusableInTouchMode = false
}
