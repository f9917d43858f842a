/*
 * Lambda-friendly callback that receives the new LoadingState on each change.
 */
package com.torrevel.sdk.ui.xml

import com.torrevel.sdk.ui.LoadingState

fun interface OnStateChangedListener {
    fun onStateChanged(state: LoadingState)
}
