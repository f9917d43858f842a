/*
 * Turns Braze in-app message views and clicks into BrazeContent TrackingEvents for the app's own
 * EventLogger. Each public method starts from the shared fields set by buildBrazeEvent and adds
 * its action-specific data. It then attaches a deeplink when a URI has a last path segment.
 * Finally it builds, debug-logs and sends the event.
 */
package analytics.braze

import android.net.Uri
import app.logging3.DebugLog
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.inappmessage.InAppMessageFull
import com.braze.models.inappmessage.InAppMessageModal
import com.braze.models.inappmessage.InAppMessageSlideup
import com.braze.models.inappmessage.MessageButton
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

class BrazeMessageTracker(
  private val eventLogger: EventLogger,
) {

  private fun addUriDeeplink(builder: TrackingEvent.Builder, uri: Uri?): TrackingEvent.Builder {
    uri?.let {
      // Only the last path segment is kept, prefixed with a slash: a URI ending in /offers/summer
      // gives "/summer", while a null URI or one with no path adds nothing.
      if (it.lastPathSegment != null) {
        builder.addData("braze_contentDeeplink", "/" + it.lastPathSegment)
      }
    }
    return builder
  }

  private fun buildBrazeEvent(action: String, message: IInAppMessage): TrackingEvent.Builder {
    return TrackingEvent.builder("BrazeContent").apply {
      addData("braze_contentId", "In App Message")
      addData("braze_contentAction", action)
      addData("braze_contentCategory", getMessageCategory(message))
      addData("braze_contentTitle", message.message)
      addData("braze_contentType", "inAppMessage")
    }
  }

  /**
   * Any message that is none of the three listed types is reported as "other".
   */
  private fun getMessageCategory(message: IInAppMessage): String {
    return when (message) {
      is InAppMessageFull -> "full"
      is InAppMessageModal -> "modal"
      is InAppMessageSlideup -> "slideup"
      else -> "other"
    }
  }

  private fun logTrackingEvent(builder: TrackingEvent.Builder) {
    builder.build().apply {
      DebugLog.logFormatted("BrazeAnalytics", "Track Braze: %s", this)
      eventLogger.logEvent(this)
    }
  }

  fun trackView(message: IInAppMessage) {
    val builder: TrackingEvent.Builder = buildBrazeEvent("view", message)
    builder.let { addUriDeeplink(it, message.uri) }
    logTrackingEvent(builder)
  }

  /**
   * The CTA text and the deeplink both come from the clicked button, not from the message's own
   * URI.
   */
  fun trackClick(message: IInAppMessage, button: MessageButton) {
    val builder: TrackingEvent.Builder = buildBrazeEvent("click", message)
    builder.addData("braze_contentCTA", button.text)
    addUriDeeplink(builder, button.uri)
    logTrackingEvent(builder)
  }

  /**
   * With no button involved, the deeplink comes from the message's URI and no CTA field is added.
   */
  fun trackSlideupClick(message: InAppMessageSlideup) {
    val builder: TrackingEvent.Builder = buildBrazeEvent("click", message)
    addUriDeeplink(builder, message.uri)
    logTrackingEvent(builder)
  }
}
