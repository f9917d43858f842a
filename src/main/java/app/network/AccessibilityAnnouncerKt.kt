package app.network

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.fragment.app.Fragment

/**
 * When accessibility is enabled, sends a window state change event carrying the announcement text
 * and, after a short delay, sends a focus event on the given view, like for example, a TextView.
 * **/
fun Fragment.announceForAccessibility(
    announcement: String,
    focusView: View?
) {
    val accessibilityManager =
        requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    // When accessibility is off, neither the announcement nor the delayed focus is sent.
    if (accessibilityManager.isEnabled) {
        val event = AccessibilityEvent.obtain()
        event.eventType = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
        event.text.add(announcement)
        accessibilityManager.sendAccessibilityEvent(event)
        // Focus follows 600 ms after the announcement event. With a null view only the
        // announcement is sent.
        focusView?.postDelayed(
            {
                sendAccessibilityFocus(focusView)
            }, 600
        )
    }
}

private fun sendAccessibilityFocus(view: View) {
    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}
