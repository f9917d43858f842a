/*
 * Abstract activity that shows web pages in a WebView inside a MultiView, which switches among
 * content, error and progress containers and keeps separate error layouts for portrait and
 * landscape. onCreate finds the views, wires both error buttons to onErrorActionClicked,
 * configures the WebView and restores its saved state. Cookie syncing runs only between onResume
 * and onPause. Pages load through loadUrlWithHeaders, which adds an Application-Id header.
 * Subclasses pick the layout and override hooks for errors and page starts. Page starts log an
 * AppPage event, and consent updates pass the cookie-acceptance answer to consentManager when the
 * consent flag is on.
 */
package com.renvalio.legal.ui;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.consent.ConsentCookieWriter;
import com.renvalio.app.R;
import app.config2.AppConfiguration;
import app.config2.AppInfo;
import app.cookies.usecase.GetCookiesPreferenceUseCase;
import app.logging3.CrashLogger;
import app.coroutine.async.CoroutineAsyncKt;
import app.text2.ViewFinder;

import com.renvalio.analytics.EventLogger;
import com.renvalio.analytics.events.TrackingEvent;
import com.renvalio.experiment.fullstack.ConsentFeatureFlags;
import com.renvalio.widgets.MultiView;

import java.util.HashMap;
import java.util.Map;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

public abstract class BaseBrowserActivity extends AppCompatActivity {
  /**
   * BaseBrowserActivity_MembersInjector sets these package-visible dependencies from outside; go
   * by their use, not their names. For example, remoteConfig answers whether all cookies are
   * accepted.
   */
  GetCookiesPreferenceUseCase remoteConfig;
  AppInfo userAgentProvider;

  AppConfiguration appInfo;

  EventLogger eventLogger;

  ConsentFeatureFlags experimentClient;

  CrashLogger featureTracker;

  ConsentCookieWriter consentManager;

  private MultiView multiView;
  private WebView webView;
  private TextView landscapeActionButton;
  private TextView portraitActionButton;
  private WebViewClient webViewClient;
  /**
   * Both error buttons share this listener; views with any other id are ignored.
   */
  private View.OnClickListener errorClickListener = view -> {
    if (view.getId() == R.id.error_action_button_landscape
        || view.getId() == R.id.error_action_button_portrait) {
      onErrorActionClicked();
    }
  };

  @Override
  public void onBackPressed() {
    // Back first walks the WebView's own history; the activity handles back only when there is no
    // earlier page.
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }


  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    updateErrorLayout(newConfig);
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    // The lookups below expect layout_root, a webview under container_content, and both action
    // buttons under container_error.
    setContentView(getLayoutResId());
    multiView = findViewById(R.id.layout_root);
    webView = (WebView) ViewFinder.findNestedView(multiView, R.id.container_content, R.id.webview);

    View portraitView =
        ViewFinder.findNestedView(multiView, R.id.container_error, R.id.error_action_button_portrait);
    // A null or non-TextView result falls back to a search without the container_error parent.
    if (portraitView instanceof TextView) {
      portraitActionButton = (TextView) portraitView;
    } else {
      portraitActionButton = findPortraitButton(multiView);
    }

    View landscapeView =
        ViewFinder.findNestedView(multiView, R.id.container_error, R.id.error_action_button_landscape);
    if (landscapeView instanceof TextView) {
      landscapeActionButton = (TextView) landscapeView;
    } else {
      landscapeActionButton = findLandscapeButton(multiView);
    }

    // Listeners go on the views from the nested lookup; the fallback buttons assigned above get no
    // listener here.
    portraitView.setOnClickListener(errorClickListener);
    landscapeView.setOnClickListener(errorClickListener);

    // The client is built before configureWebSettings installs it. Its last argument reports
    // whether an intent has an activity that can handle it.
    webViewClient = new LegalWebViewClient("UkBrowserActivity", this, featureTracker,
        () -> false,
        intent -> intent.resolveActivity(getPackageManager()) != null);

    configureWebSettings(webView.getSettings());

    // bundle is non-null only on recreation, when the WebView restores the history that
    // onSaveInstanceState wrote.
    if (bundle != null) {
      webView.restoreState(bundle);
    }
    updateErrorLayout(getResources().getConfiguration());
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Paired with startSync in onResume, so cookie syncing stops while the activity is paused.
    CookieSyncManager.getInstance().stopSync();
  }

  @Override
  protected void onResume() {
    super.onResume();
    CookieSyncManager.getInstance().startSync();

    // Runs on every resume; setOnTouchListener replaces the earlier listener rather than adding
    // another.
    requestWebFocus();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    webView.saveState(outState);
  }

  protected int getLayoutResId() {
    return R.layout.uk_activity_browser;
  }

  @SuppressLint({"SetJavaScriptEnabled"})
  protected void configureWebSettings(WebSettings webSettings) {
    // The client built in onCreate is installed only here, so an override that skips super leaves
    // it unset.
    webView.setWebViewClient(webViewClient);
    webSettings.setSupportZoom(false);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setUserAgentString(userAgentProvider.getUserAgent());
    webSettings.setSavePassword(false);
    applyForceDarkSettings();
  }

  protected void updateErrorLayout(Configuration config) {
    // Orientations other than landscape and portrait match no case and leave both error layouts
    // unchanged.
    switch (config.orientation) {
      case Configuration.ORIENTATION_LANDSCAPE:
        findViewById(R.id.error_content_portrait).setVisibility(View.GONE);
        findViewById(R.id.error_content_landscape).setVisibility(View.VISIBLE);
        break;
      case Configuration.ORIENTATION_PORTRAIT:
        findViewById(R.id.error_content_portrait).setVisibility(View.VISIBLE);
        findViewById(R.id.error_content_landscape).setVisibility(View.GONE);
        break;
    }
  }

  @SuppressLint("WrongConstant")
  private void applyForceDarkSettings() {
    // Algorithmic darkening is used when supported. FORCE_DARK is used only otherwise and follows
    // the current night mode. If neither feature is supported, nothing is set.
    if (WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
      WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView.getSettings(), true);
    } else if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
      int nightModeFlags =
          getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
      switch (nightModeFlags) {
        case Configuration.UI_MODE_NIGHT_NO:
        case Configuration.UI_MODE_NIGHT_UNDEFINED:
          // force dark off
          WebSettingsCompat.setForceDark(webView.getSettings(), 0);
          break;
        case Configuration.UI_MODE_NIGHT_YES:
          // force dark on
          WebSettingsCompat.setForceDark(webView.getSettings(), 2);
          break;
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  protected void requestWebFocus() {
    webView.requestFocus(View.FOCUS_DOWN);
    webView.setOnTouchListener((view, motionEvent) -> {
      switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_UP:
          if (!view.hasFocus()) {
            view.requestFocus();
          }
          break;
      }
      // Returning false lets the WebView still process the touch after focus is requested.
      return false;
    });
  }

  protected void loadUrl(String url) {
    loadUrlWithHeaders(url, null);
  }

  protected void loadUrlWithHeaders(String url, Map<String, String> headers) {
    // Application-Id goes in first, so a caller entry with the same key replaces it; a null map
    // sends only Application-Id.
    Map<String, String> theHeaders = new HashMap<>();
    String appId = appInfo.getRenvaLioApplicationId();
    theHeaders.put("Application-Id", appId);
    if (headers != null) {
      theHeaders.putAll(headers);
    }
    webView.loadUrl(url, theHeaders);
  }

  protected TextView findLandscapeButton(MultiView mView) {
    return (TextView) ViewFinder.findNestedView(mView, R.id.error_action_button_landscape);
  }

  protected TextView findPortraitButton(MultiView mView) {
    return (TextView) ViewFinder.findNestedView(mView, R.id.error_action_button_portrait);
  }

  protected void onErrorActionClicked() {
  }

  protected void onPageStarted(final String url) {
    logPageView(url);
  }

  protected void onConsentUpdated(final String url) {
    updateConsent(url);
  }

  private void updateConsent(final String url) {
    if (!experimentClient.isFeatureEnabled()) return;
    // The first lambda asks remoteConfig whether all cookies are accepted. The second casts that
    // answer to Boolean and records it for url.
    CoroutineAsyncKt.runBlockingSuspend((scope) ->
            (param, continuation) -> remoteConfig.areAllCookiesAccepted(scope),
        consentStatus -> {
      consentManager.setConsent(url, (Boolean) consentStatus);
      return null;
    });
  }

  private void logPageView(String url) {
    // Only the path is logged: a URL ending /terms?x=1 gives pageName /terms. Opaque URIs such as
    // mailto: have a null path and log nothing.
    String path = Uri.parse(url).getPath();
    if (path != null) {
      eventLogger.logEvent(TrackingEvent.builder("AppPage").addData("pageName", path).build());
    }
  }

  protected void onPageError(int errorCode, String description, String failingUrl) {
  }

  protected boolean upgradeHttpUrl(WebView view, String url) {
    if (url != null && url.startsWith("http://")) {
      String newUrl = url.replaceFirst("http://", "https://");
      view.loadUrl(newUrl);
      return true;
    }
    return false;
  }

  protected void showContent() {
    multiView.setActiveView(R.id.container_content);
  }

  public WebView getWebView2() {
    return webView;
  }

  protected void showError() {
    multiView.setActiveView(R.id.container_error);
  }

  protected void showProgress() {
    multiView.setActiveView(R.id.browser_container_progress);
  }
}
