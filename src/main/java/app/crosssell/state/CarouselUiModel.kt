package app.crosssell.state

/**
 * One carousel of the cross-sell sheet: the sheet lays out its carousels in list order and draws
 * each by its kind (a plain cross-sell row or a branded carousel).
 */
sealed interface CarouselUiModel
