/*
 * Receives messages posted by page JavaScript and, for a "url" message, opens the link with an
 * ACTION_VIEW intent. postMessage parses the message as a JSON array, reads type and value from
 * its first element, fires the optional tracking callback, then hands the URL to
 * navigateToUrlInApp. That method sends the intent to this app's own package when one of its
 * activities can handle the URI, and otherwise leaves the choice to the system. Parse and launch
 * errors are shown as short toasts.
 */
package app.serp.js

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.JavascriptInterface
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException

class SerpInterruptersJSInterface(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val trackDiscoveryComponentSelect: (() -> Unit)?,
) {
    /**
     * Exposed to page JavaScript, and a null message is ignored.
     */
    @JavascriptInterface
    fun postMessage(message: String?) {
        message?.let {
            try {
                val dataJSONArray = JSONArray(message)
                // An empty array or a first element that is not an object throws JSONException,
                // which ends in the error toast.
                val dataBlockJSONObject = dataJSONArray.getJSONObject(0)
                // The first array element carries the message "type" and its "value".
                val type = dataBlockJSONObject.optString("type")

                when (type) {
                    "url" -> {
                        val url = dataBlockJSONObject.optString("value")
                        if (url.isNotEmpty()) {
                            if (trackDiscoveryComponentSelect != null) {
                                trackDiscoveryComponentSelect()
                            }
                            navigateToUrlInApp(url)
                        }
                    }

                    else -> {
                        // Other message types are not handled.
                    }
                }
            } catch (errorIfAny: JSONException) {
                // JavaScript bridge calls arrive off the main thread, so the toast is posted to
                // Dispatchers.Main.
                coroutineScope.launch(Dispatchers.Main) {
                    Toast.makeText(context, errorIfAny.message.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun navigateToUrlInApp(url: String) {
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)

            val pm = context.packageManager
            val packageName = context.packageName
            val infos: List<ResolveInfo> = pm.queryIntentActivities(intent, 0)
            for (info in infos) {
                if (info.activityInfo.packageName == packageName) {
                    intent.setPackage(packageName)
                    break
                }
            }

            context.startActivity(intent)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            coroutineScope.launch(Dispatchers.Main) {
                Toast.makeText(
                    context,
                    activityNotFoundException.message.toString(),
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }

    companion object
}
