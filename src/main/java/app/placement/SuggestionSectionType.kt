/*
 * Lists suggestion section kinds, each paired with a lowercase string value.
 */
package app.placement

enum class SuggestionSectionType(val value: String) {
    CUISINE("cuisine"),
    REFINEMENT("refinement"),
    OFFER("offer"),
    CAMPAIGN("campaign"),
    OTHER("other")
}
