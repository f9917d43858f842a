package app.paymentoptions.resources

/**
 * Drawable ids of the payment options' footers (the open banking footer's bank logos) read through
 * this name: the app's own R.drawable.
 */
typealias AdditionalProducts = com.renvalio.app.R.drawable
