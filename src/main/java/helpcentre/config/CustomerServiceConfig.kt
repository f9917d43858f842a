/*
 * Customer-service time zone ID and help-form rules; the rules default to all off.
 */
package helpcentre.config

data class CustomerServiceConfig(
    val timezoneId: String,
    val helpFormConfig: HelpFormConfig = HelpFormConfig()
)
