package app.basket.display

/**
 * whether the basket tray's progress bar is a free-item offer's (the tray then draws its
 * confetti over the 100dp box only). No bar is not a free item.
 */
fun isFreeItem(state: ProgressBarState?): Boolean =
    (state?.progressBarType as? ProgressBarType.OfferProgress)?.offerType == ProgressBarType.OfferProgress.OfferType.FREE_ITEM
