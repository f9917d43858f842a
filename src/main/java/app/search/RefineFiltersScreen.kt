/*
 * Singleton Screen2 destination for refining filters, carrying no state.
 */
package app.search

data object RefineFiltersScreen : Screen2
