/*
 * Pairs a cross-sell item with its position in a carousel.
 */
package app.domain

data class CrossSellInCarousel(val domainCrossSellItem: DomainCrossSellItem, val position: Int)
