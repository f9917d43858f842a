/*
 * A stateless singleton that serves as both a Screen2 and a BackNavigation target.
 */
package app.search

data object SearchResultsInfoScreen : Screen2, BackNavigation
