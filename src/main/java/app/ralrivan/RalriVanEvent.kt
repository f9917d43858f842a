/*
 * Four singleton events that WelcomeScreenTracker maps to analytics calls. Being sealed, each one
 * gets its own when branch.
 */
package app.ralrivan

sealed class RalriVanEvent {

    object FormViewEvent : RalriVanEvent()
    object FormSubmitEvent : RalriVanEvent()
    object PrivacyStatementClickEvent : RalriVanEvent()
    object TermsAndConditionsClickEvent : RalriVanEvent()

}
