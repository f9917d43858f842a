package app.pdf

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a PDF document's address outside the app, in whatever app views PDFs. When no app can,
 * the callback gets a message saying so.
 */
object PdfOpener {
    fun open(context: Context, url: String, onError: (String) -> Unit) {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "application/pdf")
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            onError("No app opens the PDF $url: ${e.message}")
        }
    }
}
