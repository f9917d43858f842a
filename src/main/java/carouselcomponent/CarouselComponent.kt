package carouselcomponent

/**
 * the carousel components that carousel tracking names; the product page's cross-sell
 * carousel, in the form of the basket's cross-sell component ("xSell").
 */
enum class CarouselComponent(val value: String) {
    CROSS_SELL_PDP("xSellPdp"),
}
