package app.ui.action

import android.view.View
import message.template.model.Action2

/**
 * Callback run when a template action fires on a view, carrying typed data.
 */
interface ViewActionHandler<T> {
    fun onAction(view: View, action: Action2, data: T)
}
