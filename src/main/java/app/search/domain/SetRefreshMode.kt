/*
 * Carries one Boolean, enabled, that sets the refresh mode state.
 */
package app.search.domain

data class SetRefreshMode(val enabled: Boolean) : SerpAction
