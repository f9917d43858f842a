/*
 * Extends RatingsView with the service-fee and legal-text calls that MenuHeaderBinder makes on the
 * header.
 */
package menu.header.actions

import app.linkify.UiText

interface MenuHeaderView : RatingsView {
    fun showServiceFeeText(serviceFeeText: UiText?)
    fun hideServiceFees()
    fun hideServiceFeeText()
    fun showLegalText(text: String)
    fun showServiceFeeWithAction(text: String, serviceFeesClickListener: () -> Unit)
}
