package actions

import app.ui.emptyAction

/**
 * True when the action is the shared no-op ([emptyAction]) rather than a real click handler.
 */
fun isNoOpAction(action: () -> Unit): Boolean = action === emptyAction
