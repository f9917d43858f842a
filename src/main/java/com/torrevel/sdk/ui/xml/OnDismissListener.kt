/*
 * Single-method callback, usable as a lambda, signalling a dismissal.
 */
package com.torrevel.sdk.ui.xml

fun interface OnDismissListener {
    fun onDismiss()
}
