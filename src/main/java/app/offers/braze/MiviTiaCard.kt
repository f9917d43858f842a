package app.offers.braze

/**
 * The post-order content card as the mivitia card binder and events name it: the view model and
 * the card host hand it a [PostOrderOffer] (the one offer model built for POST_ORDER_CONTENT_CARD),
 * so the name is joined to that class.
 */
typealias MiviTiaCard = PostOrderOffer
