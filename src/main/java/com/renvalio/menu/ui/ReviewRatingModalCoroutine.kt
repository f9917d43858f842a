/*
 * Opens the how-reviews-work URL in a web view titled with the modal title string, then hides the
 * given bottom sheet.
 */
package com.renvalio.menu.ui

import com.privomex.widgets.legacy.ui.BottomSheetState
import app.resources4.StringResources2
import velnolia.WebViewDestination

private suspend fun MenuLandingPageFragment.showReviewRatingModal(bottomSheetState: BottomSheetState) {
    navigator.navigate(
        requireContext(),
        WebViewDestination(url = dynamicConfig.howReviewsWorkUrl(), toolbarTitle = getString(StringResources2.menu_review_rating_modal_title)),
    )
    // The sheet is hidden only after navigate returns.
    bottomSheetState.hide()
}
