package app.search.domain

/**
 * Field-free SerpAction singleton; as a data object, every reference is equal.
 */
data object ScrollToOtherCategories : SerpAction
