package app.search

/**
 * The reorder carousel's full list, shown outside search.
 */
data object ReorderCarouselScreen : Screen2
