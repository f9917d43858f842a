/*
 * Opens the system dialer for a number without placing the call, first turning the number into a
 * tel: URI when needed. If no activity handles the intent, or the start is refused with a
 * SecurityException, onFailure runs, and by default it shows a long toast.
 */
package app.text2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.network.R
import java.util.Locale

object PhoneDialer {
    fun dial(
        context: Context,
        phoneNumber: String,
        onFailure: () -> Unit = { onDialFailed(context) },
    ) {
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse(phoneNumber.takeIf { it.startsWith("tel:") } ?: toTelUri(phoneNumber)),
                ),
            )
        } catch (_: ActivityNotFoundException) {
            onFailure()
        } catch (_: SecurityException) {
            onFailure()
        }
    }

    private fun onDialFailed(
        context: Context,
    ) {
        showUnavailableToast(context)
    }

    /**
     * For example, "555" becomes "tel:555"; Locale.ROOT keeps the formatting independent of the
     * locale.
     */
    private fun toTelUri(
        phoneNumber: String,
    ): String = String.format(Locale.ROOT, "%s%s", "tel:", phoneNumber)

    private fun showUnavailableToast(
        context: Context,
    ) {
        Toast.makeText(context, R.string.toast_dial_unavailable, Toast.LENGTH_LONG).show()
    }
}
