package keyboard

import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Shows the soft keyboard for the view that holds the focus. */
@Suppress("DEPRECATION")
fun Context.showKeyboard() {
    getSystemService(InputMethodManager::class.java)?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
}
