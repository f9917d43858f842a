/*
 * Compares an orientation value from Configuration against the landscape constant.
 */
package com.renvalio.menu.ui

import android.content.res.Configuration

internal object OrientationUtils {

    fun isLandscape(orientation: Int) = checkLandscape(orientation)

    private fun checkLandscape(orientation: Int) = orientation == Configuration.ORIENTATION_LANDSCAPE
}
