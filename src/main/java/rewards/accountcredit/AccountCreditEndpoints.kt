/*
 * Builds the account credit page URL by appending a fixed path to the configured website URL.
 */
package rewards.accountcredit

import app.config2.AppConfiguration

fun accountCreditUrl(configuration: AppConfiguration): String =
    "${configuration.websiteUrl}/account/credit"
