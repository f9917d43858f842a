package app.ui.action

import android.view.View
import message.template.model.ViewParams

/**
 * Single-method callback that receives a view with its view parameters.
 */
fun interface ViewParamsListener {
    fun onViewParams(view: View, params: ViewParams)
}
