/*
 * Declares a contract for bottom sheet content that exposes a Navigator.
 */
package app.gifting.ui

import app.nav.core.Navigator

interface BannerModalBottomSheetContent {
    val event: Navigator
}
