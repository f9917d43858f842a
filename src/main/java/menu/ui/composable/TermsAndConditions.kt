package menu.ui.composable

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.nav.core.Navigator
import velnolia.WebViewDestination

/**
 * Returns a remembered action that opens [url] in a web view, provided an activity and a url are available.
 */
@Composable
fun goToTermsAndConditions(navigator: Navigator, url: String?): () -> Unit {
    val activity = LocalActivity.current
    // Keyed on all three inputs, so a new activity, url or navigator produces a new action.
    return remember(activity, url, navigator) { { openTermsAndConditions(activity, url, navigator) } }
}

private fun openTermsAndConditions(activity: Activity?, url: String?, navigator: Navigator) {
    // With no activity or no url, the action does nothing.
    if ((activity != null) && (url != null)) {
        navigator.navigate(activity, WebViewDestination(url))
    }
}
