/*
 * Lambda-friendly callback given an opened URL, returning a Boolean result.
 */
package com.torrevel.sdk.utils

fun interface OnLinkOpenedListener {
    fun onLinkOpened(url: String): Boolean
}
