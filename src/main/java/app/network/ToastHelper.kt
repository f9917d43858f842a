/*
 * Shows Android toasts from a string resource or plain text and hands back each Toast after show()
 * has been called.
 */
package app.network

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

class ToastHelper {
    /**
     * Uses Toast.LENGTH_LONG; call showResToastFor to pick another duration.
     */
    fun showResToast(context: Context, @StringRes resId: Int): Toast =
        showResToastFor(context, resId, Toast.LENGTH_LONG)

    /**
     * Uses Toast.LENGTH_LONG; call showTextToastFor to pick another duration.
     */
    fun showTextToast(context: Context, text: CharSequence): Toast =
        showTextToastFor(context, text, Toast.LENGTH_LONG)

    @Suppress("SameParameterValue")
    fun showResToastFor(context: Context, @StringRes resId: Int, duration: Int): Toast {
        // makeText only builds the toast, so show() must follow or nothing appears.
        val toast = Toast.makeText(context, resId, duration)
        toast.show()
        return toast
    }

    @Suppress("SameParameterValue")
    fun showTextToastFor(context: Context, text: CharSequence, duration: Int): Toast {
        val toast = Toast.makeText(context, text, duration)
        toast.show()
        return toast
    }
}
