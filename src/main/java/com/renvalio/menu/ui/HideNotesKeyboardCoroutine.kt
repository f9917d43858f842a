/*
 * Waits 100 milliseconds, then hides the soft keyboard for the given view.
 */
package com.renvalio.menu.ui

import android.view.View
import app.text2.KeyboardUtils
import kotlinx.coroutines.delay

private suspend fun MenuLandingPageFragment.hideNotesKeyboard(view: View) {
    delay(100L)
    KeyboardUtils.hideKeyboard(view)
}
