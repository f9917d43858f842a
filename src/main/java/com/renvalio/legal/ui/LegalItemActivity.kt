/*
 * Shows a legal document in a web view, using the LegalContent that the router picks for the
 * deep-link extra to set the toolbar title, load the page, prepare the web view and take over
 * URLs. onCreate must assign strategy before setupToolbar, load or any web callback runs, because
 * they all read it. The hasError flag ties the callbacks together: onPageError sets it and shows
 * the error, the error button clears it and reloads, and while it is set, page callbacks don't
 * switch to content or progress. The first URL containing '#' is reloaded once, tracked by
 * anchorHandled.
 */
package com.renvalio.legal.ui

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import app.legal.LegalItemRouter
import app.legal.tracking.LegalTracker
import app.legal.webview.LegalContent
import app.text2.ViewFinder
import com.renvalio.legal.R
import com.renvalio.widgets.MultiView
import javax.inject.Inject

class LegalItemActivity : LegalItemHiltActivity() {

    @Inject
    lateinit var legalItemStrategyMapper: LegalItemRouter

    @Inject
    lateinit var tracker: LegalTracker

    override fun getLayoutResId(): Int = R.layout.activity_legal_item

    private var hasError = false

    private lateinit var strategy: LegalContent

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        // The layout must contain R.id.toolbar; otherwise supportActionBar is null here and the
        // assertion throws.
        val actionBar = supportActionBar!!
        strategy.setTitle(actionBar)
        actionBar.setDisplayHomeAsUpEnabled(true)
    }

    override fun findPortraitButton(containerView: MultiView): TextView =
        ViewFinder.findNestedView<TextView>(
            containerView,
            R.id.error_action_button_portrait,
            R.id.error_action_button_portrait_label
        ) as TextView

    override fun findLandscapeButton(containerView: MultiView): TextView =
        ViewFinder.findNestedView<TextView>(
            containerView,
            R.id.error_action_button_landscape,
            R.id.error_action_button_landscape_label
        ) as TextView

    override fun onErrorActionClicked() {
        // The flag is cleared before reloading so the next page callback may replace the error
        // view with content again.
        hasError = false
        strategy.load(webView2)
    }

    private var anchorHandled = false

    override fun onPageStarted(url: String) {
        super.onPageStarted(url)
        if (!hasError) {
            showContent()
        }
        // Without anchorHandled, reloading a '#' URL would start a page again and trigger another
        // loadUrl on each pass.
        if (url.contains("#") && !anchorHandled) {
            loadUrl(url)
            anchorHandled = true
        }
        // Runs on every callback, even while an error is shown, so the strategy prepares each
        // loaded page.
        strategy.prepare(webView2)
    }

    override fun onConsentUpdated(url: String) {
        super.onConsentUpdated(url)
        // While an error is set, the progress view is not shown, so the error view stays on
        // screen.
        if (!hasError) {
            showProgress()
        }
    }

    override fun onPageError(errorCode: Int, description: String, failingUrl: String) {
        hasError = true
        showError()
    }

    /**
     * The strategy decides first; true means the URL is handled and the web view won't load it,
     * otherwise the base class decides.
     */
    override fun upgradeHttpUrl(view: WebView, url: String): Boolean =
        if (strategy.shouldOverrideUrl(view, url)) {
            true
        } else {
            super.upgradeHttpUrl(view, url)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // If the extra is absent, a fixed fallback key goes to the router, which then chooses the
        // content for a missing link.
        val deepLink = intent.getStringExtra("deep_link_legal_item") ?: "missing_legal_deeplink"
        strategy = legalItemStrategyMapper.strategyForDeepLink(deepLink)
        setupToolbar()
        // Content is shown before loading starts; a failed load later swaps it for the error view
        // through onPageError.
        showContent()
        strategy.load(webView2)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else ->
                super.onOptionsItemSelected(item)
        }

    override fun onResume() {
        super.onResume()
        // Tracking runs on each resume, so every return to the screen is tracked again for the
        // same strategy.
        tracker.trackStrategy(strategy)
    }
}
