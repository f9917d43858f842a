/*
 * Dialog that shows the user's loyalty points above a bundled HTML page in a WebView. onCreate
 * picks a tablet or phone layout and injects configRepository. It then configures the WebView and
 * calls loadData, which fills in the points area and picks an asset page by country and language.
 * loggedIn and loyalty_points come from the constructor. onSaveInstanceState stores them with the
 * WebView state, and restoreDialog reads them back to redraw the points without reloading the
 * page.
 */
package com.telvinor.android.activity.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.telvinor.android.Dataset;
import com.telvinor.android.LegacyTools;
import com.telvinor.android.R;
import com.telvinor.android.TakeawayApplication;
import com.telvinor.android.common.logs.TakeawayLog;
import com.telvinor.android.domain.config.model.Language;
import com.telvinor.android.ext.ContextKt;
import com.telvinor.android.repositories.config.ConfigRepository;
import com.telvinor.android.views.TakeawayTextView;

import javax.inject.Inject;

@Deprecated
public class LoyaltyShopWebViewDialog extends CleanedTakeawayDialog {

    public static final String TAG = "LOYALTY_SHOP_WEBVIEW_DIALOG";

    protected WebView webView;
    protected ProgressBar progressBar;
    private boolean loyaltyPointsAvailable = true;
    protected TakeawayTextView dialogHeaderRef;
    protected TakeawayTextView loyaltyShopPointsMessage;
    protected TakeawayTextView loyaltyShopPoints;
    private String loyalty_points;
    private boolean loggedIn;

    private Activity activityRef;
    private Dataset datasetRef;

    @Inject
    protected ConfigRepository configRepository;

    /**
     * The application object is cast to Dataset, so an application that does not implement it
     * fails here with a ClassCastException.
     */
    public LoyaltyShopWebViewDialog(FragmentActivity activity) {
        super(activity, "", true, true);
        activityRef = activity;
        datasetRef = (Dataset) activity.getApplication();
    }

    /**
     * loyalty_points is kept as text and only parsed to a number in setPointsData.
     */
    public LoyaltyShopWebViewDialog(FragmentActivity activity, boolean loggedIn, String loyalty_points) {
        this(activity);
        this.loggedIn = loggedIn;
        this.loyalty_points = loyalty_points;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (ContextKt.isTablet(activityRef)) {
            setContentView(R.layout.loyalty_shop_tablet);
        } else {
            setContentView(R.layout.loyalty_shop);
        }

        // Injection must come before loadData further down, because loadData reads
        // configRepository and would hit a null field otherwise.
        TakeawayApplication.getOrderFlowComponent().inject(this);

        // The same value is used for width and height, so the dialog either fills the screen in
        // both directions or wraps its content in both.
        int layout = fullScreen ? WindowManager.LayoutParams.MATCH_PARENT
                : WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setLayout(layout, layout);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);

        dialogHeaderRef = (TakeawayTextView) findViewById(R.id.dialogHeader);
        loyaltyShopPointsMessage = (TakeawayTextView) findViewById(R.id.loyaltyShopPointsMessage);
        loyaltyShopPoints = (TakeawayTextView) findViewById(R.id.loyaltyShopPoints);
        dialogHeaderRef.setText(activityRef.getString(R.string.takeaway_page, R.string.sidebar_section,
                R.string.sidebar_loyalty_shop));
        webView = (WebView) this.findViewById(R.id.webview);
        progressBar = (ProgressBar) this.findViewById(com.yourdelivery.pyszne.R.id.loading);
        webView.setWebViewClient(getWebViewClient());
        webView.setWebChromeClient(getWebChromeClient());
        webView.setPadding(0, 0, 0, 0);
        webView.setFocusable(true);

        WebSettings webSettings = webView.getSettings();
        setWebSettings(webSettings);

        // This has to follow the findViewById calls, since setPointsData and the page load write
        // to those views.
        loadData();

        // When the dataset reports accessibility enabled, the points text, message, web page and
        // spinner are hidden from accessibility services.
        if (datasetRef.isAccessibilityEnabled()) {
            ViewCompat.setImportantForAccessibility(loyaltyShopPoints, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
            ViewCompat.setImportantForAccessibility(loyaltyShopPointsMessage, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
            ViewCompat.setImportantForAccessibility(webView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
            ViewCompat.setImportantForAccessibility(progressBar, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        final AppCompatImageButton btn = (AppCompatImageButton) findViewById(R.id.dialogCloseButton);
        // A cancelable dialog gets a working close button. Otherwise the button is hidden, and
        // both outside touches and back presses are kept from dismissing the dialog.
        if (cancelable) {
            btn.setOnClickListener(view -> close());
            btn.setContentDescription(
                    activityRef.getString(R.string.accessibility_page, R.string.accessibility_general_section, R.string.accessibility_general_close_button) + ". " + activityRef
                            .getString(R.string.accessibility_page, R.string.accessibility_general_section, R.string.accessibility_general_close_hint));

        } else {
            btn.setVisibility(View.GONE);
            btn.setContentDescription(null);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }

        btn.setContentDescription(activityRef.getString(R.string.accessibility_page, R.string.accessibility_general_section, R.string.accessibility_general_close_button) + ", " + activityRef
                .getString(R.string.accessibility_page, R.string.accessibility_general_section, R.string.accessibility_general_close_hint));

    }

    /**
     * Points are drawn first, then a page is picked. Country "2" gives the German page for
     * Language.DE and the English one otherwise, and "180" does the same with Language.PL. For any
     * other country no URL is loaded and the WebView stays blank.
     */
    private void loadData() {

        setPointsData();

        if (configRepository.countryMatches("2")) {
            if (configRepository.getCurrentLanguage() == Language.DE) {
                webView.loadUrl("file:///android_asset/html/loyalty_points_lieferando_de.html");
            } else {
                webView.loadUrl("file:///android_asset/html/loyalty_points_lieferando_en.html");
            }
        } else if (configRepository.countryMatches("180")) {
            if (configRepository.getCurrentLanguage() == Language.PL) {
                webView.loadUrl("file:///android_asset/html/loyalty_points_pyszne_pl.html");
            } else {
                webView.loadUrl("file:///android_asset/html/loyalty_points_pyszne_en.html");
            }
        }
    }

    /**
     * A logged-in user sees the parsed point count with an icon. If loyalty_points is null or not
     * numeric, for example "12a", Integer.valueOf throws NumberFormatException, the error is
     * logged and 0 is shown. A logged-out user sees only a message, chosen by
     * loyaltyPointsAvailable, which starts as true.
     */
    private void setPointsData() {
        if (loggedIn) {
            int points = 0;
            try {
                points = Integer.valueOf(loyalty_points);
            } catch (NumberFormatException e) {
                TakeawayLog.log(e);
            }

            loyaltyShopPoints.setText(LegacyTools.getInstance().getPointsFormated(activityRef, points));
            loyaltyShopPoints.setVisibility(View.VISIBLE);

            loyaltyShopPointsMessage.setText(activityRef.getString(R.string.takeaway_page, R.string.sidebar_section,
                    R.string.sidebar_loyalty_points));

            // The vector icon is drawn to the left of the point count.
            VectorDrawableCompat pointIcon = VectorDrawableCompat.create(activityRef.getResources(),
                    R.drawable.ic_oval, null);
            loyaltyShopPoints.setCompoundDrawablesWithIntrinsicBounds(pointIcon, null, null, null);
        } else {

            loyaltyShopPoints.setVisibility(View.GONE);

            if (loyaltyPointsAvailable) {
                loyaltyShopPointsMessage.setText(activityRef.getString(R.string.
                                takeaway_page, R.string.sidebar_section,
                        R.string.sidebar_loyalty_points_not_loggedin));
            } else {
                loyaltyShopPointsMessage.setText(activityRef.getString(R.string.
                                takeaway_page, R.string.sidebar_section,
                        R.string.loyalty_points_not_available));
            }
        }
    }

    /**
     * JavaScript and DOM storage are turned on for the bundled pages, and zoom is fixed.
     * Subclasses may override this to change the settings.
     */
    protected void setWebSettings(final WebSettings webSettings) {
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
    }

    /**
     * Load errors are shown as a short toast carrying the WebView's error description. Returning
     * false from shouldOverrideUrlLoading keeps every link inside this WebView.
     */
    protected WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activityRef, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        };
    }

    /**
     * The spinner is shown while progress is below 100 and hidden at 100. For example, 40 makes it
     * visible if it was GONE, and 100 hides it.
     */
    protected WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                }
                if (progress >= 100) {
                    progressBar.setVisibility(ProgressBar.GONE);
                }
            }
        };
    }

    /**
     * No content view is supplied here; the layout comes from setContentView in onCreate.
     */
    @Override
    protected View getContent() {
        return null;
    }

    /**
     * The keys "loggedIn" and "loyalty_points" must match those read in restoreDialog.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        webView.saveState(outState);

        outState.putBoolean("loggedIn", loggedIn);
        outState.putString("loyalty_points", loyalty_points);

    }

    /**
     * With a saved bundle, the page history and the points state are restored and the points
     * redrawn without reloading. With none, loadData runs again. Either path uses webView, so
     * onCreate must have run first.
     */
    @Override
    public void restoreDialog(Bundle savedInstanceState) {
        if (activityRef != null) {
            if (savedInstanceState != null) {

                webView.restoreState(savedInstanceState);

                loggedIn = savedInstanceState.getBoolean("loggedIn");
                loyalty_points = savedInstanceState.getString("loyalty_points");
                setPointsData();
            } else {
                loadData();
            }
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }

}
