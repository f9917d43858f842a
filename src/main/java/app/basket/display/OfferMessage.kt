package app.basket.display

interface OfferMessage {

    /**
     * Each implementation decides whether its message is shown.
     */
    val isVisible: Boolean
}
