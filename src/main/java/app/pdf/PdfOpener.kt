package app.pdf

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a PDF link in an app that views PDFs (the browser when none does); [onResult] gets a line
 * saying which way it went.
 */
object PdfOpener {
    fun open(context: Context, url: String, onResult: (String) -> Unit) {
        val uri = Uri.parse(url)
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf"))
            onResult("PDF opened in a viewer: $url")
        } catch (e: ActivityNotFoundException) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                onResult("PDF opened in the browser: $url")
            } catch (e: ActivityNotFoundException) {
                onResult("No app opens $url")
            }
        }
    }
}
