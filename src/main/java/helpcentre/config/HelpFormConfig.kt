/*
 * Help-form switches and an order ID pattern; the defaults leave every switch false and the
 * pattern empty.
 */
package helpcentre.config

data class HelpFormConfig(
    val isPersonalInfoNeeded: Boolean = false,
    val isFreeTextOrderNumberEnabled: Boolean = false,
    val isFreeTextContactReasonEnabled: Boolean = false,
    val orderIdRegex: String = "",
    val isLocalisedRemoteMessage: Boolean = false
)
