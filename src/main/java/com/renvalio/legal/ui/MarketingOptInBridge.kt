/*
 * Lets page JavaScript store the user's marketing opt-out in app preferences. optInScript, run in
 * the page, calls the bridge under the name jeOptInHelper whenever the optOutCheckbox changes.
 */
package com.renvalio.legal.ui

import android.app.Activity
import android.webkit.JavascriptInterface
import com.renvalio.app.prefs.AppPreferences

class MarketingOptInBridge(
    private val activity: Activity,
    private val preferences: AppPreferences
) {
    @JavascriptInterface
    fun doNotReceiveMarketingCommunications(dontReceiveComms: Boolean) {
        // JavaScript interface calls arrive on a background thread, so the preference write is
        // posted to the UI thread.
        activity.runOnUiThread {
            preferences.setDoNotReceiveMarketingCommunications(dontReceiveComms)
        }
    }

    companion object {
        /**
         * %1$s is the bridge name and %2$s the element lookup, which is used both to attach the
         * listener and to read checked.
         */
        val optInScript = String.format(
            "javascript:(function(){document.%2\$s.addEventListener('change', function(event){ %1\$s.doNotReceiveMarketingCommunications(document.%2\$s.checked); });})()",
            "jeOptInHelper",
            "getElementById('optOutCheckbox')"
        )
    }
}
