package app.text2

import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard shown for a view's window. */
object KeyboardUtils {

    fun hideKeyboard(view: View) {
        view.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
