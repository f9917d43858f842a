/*
 * Handles legal-screen links in order: tel links go to PhoneDialer, mailto links open a view
 * intent, and any other URL gets UrlPolicy's verdict.
 */
package app.legal.webview

import android.app.Activity
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import app.text2.PhoneDialer

class UrlRouter(
    private val context: Activity,
    private val inCarCommunicationOverrider: UrlPolicy,
) {
    fun handleUrl(url: String): Boolean = when {
        // The prefix match is case-sensitive, so TEL: links reach the later branches.
        url.startsWith("tel:") -> {
            PhoneDialer.dial(context, url)
            true
        }
        MailTo.isMailTo(url) -> {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
            true
        }
        else -> inCarCommunicationOverrider.shouldAllowUrl(url)
    }
}
