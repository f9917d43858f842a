/*
 * Bridges page JavaScript to native analytics and token refresh. The page can call the methods
 * marked @JavascriptInterface, and invoke returns the fixed interface name string.
 */
package webview

import android.webkit.JavascriptInterface
import app.logging3.logLazilyWithError
import result.Result as Result2
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.utils.buildFromJson

class LanraLiaJsInterface(
    private val onRefresh: () -> Unit,
    private val eventLogger: EventLogger,
) : () -> String {

    companion object {
        private val interfaceName : String
            get() = "LanraLiaJsWebViewInterface"

        private val jsonErrorMessage : String
            get() = "Error parsing json"
    }

    @JavascriptInterface
    fun trackEvent(name: String, params: String) {
        // The params string is parsed as JSON; on a Result2.Error only a fixed message is logged
        // and no event is sent.
        val trackedEvent = TrackingEvent
            .builder(name)
            .buildFromJson(params)
        when (trackedEvent) {
            is Result2.Error -> logLazilyWithError {
                jsonErrorMessage
            }
            is Result2.Success -> eventLogger.logEvent(trackedEvent.value)
        }
    }

    @JavascriptInterface
    fun trackScreen(name: String) {
        // A screen view is sent as an event named Screen, with one data entry that uses the screen
        // name as both key and value.
        eventLogger.logEvent(
            TrackingEvent
                .builder("Screen")
                .addData(name, name)
                .build()
        )
    }

    @JavascriptInterface
    fun changeLanguage(languageKey: String) = Unit

    @JavascriptInterface
    fun refreshToken() {
        onRefresh()
    }

    override fun invoke() : String = interfaceName
}
