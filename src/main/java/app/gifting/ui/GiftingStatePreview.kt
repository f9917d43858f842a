package app.gifting.ui

/**
 * Has no fields; it is the element type of GiftingStatePreviewProvider.
 */
internal class GiftingStatePreview
