package app.statusbar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

/**
 * Remembers a [StatusBarColorController] for the window of the activity that hosts the current
 * view. Outside an activity (e.g. previews) the window is null and the controller changes nothing.
 */
@Composable
fun rememberSystemUiController(): StatusBarColorController {
    val view = LocalView.current
    val window = view.context.findWindow()
    return remember(view, window) { WindowStatusBarController(view, window) }
}

private tailrec fun Context.findWindow(): Window? = when (this) {
    is Activity -> window
    is ContextWrapper -> baseContext.findWindow()
    else -> null
}
