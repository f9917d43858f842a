package app.basket.display

// True when the progress bar tracks an offer whose reward is a free item.
fun ProgressBarState?.isFreeItem(): Boolean {
    // A null receiver or any non-OfferProgress type yields null here, so the result is false.
    val offerProgress = this?.progressBarType as? ProgressBarType.OfferProgress
    return offerProgress?.offerType == ProgressBarType.OfferProgress.OfferType.FREE_ITEM
}
