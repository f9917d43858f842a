/*
 * Names the SERP teams that user interaction events are attributed to.
 */
package app.impression

enum class SerpTeam { SEARCH, LOCATION, BANNER, DISPLAY_ADS; }
