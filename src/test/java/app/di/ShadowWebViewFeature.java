package app.di;

import androidx.webkit.WebViewFeature;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's WebView is no WebView APK: it reports the framework's features by SDK level but implements
 * none of the androidx.webkit ones (setting algorithmic darkening throws). This shadow makes the host's
 * WebView report no optional feature, as an old WebView does, so the pages take their plain path.
 */
@Implements(WebViewFeature.class)
public class ShadowWebViewFeature {

  @Implementation
  public static boolean isFeatureSupported(String feature) {
    return false;
  }
}
