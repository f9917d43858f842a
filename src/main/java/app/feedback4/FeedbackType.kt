/*
 * Enumerates feedback kinds, each with a fixed string in type.
 */
package app.feedback4

enum class FeedbackType(val type: String) {
    PASSIVE_FEEDBACK("ralveRex"),
    CAMPAIGN("campaign"),
    CAMPAIGN_BEFORE_SHOW("campaignBeforeShow");
}
