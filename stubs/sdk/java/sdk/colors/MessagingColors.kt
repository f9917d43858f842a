// Stand-in for the help-desk messaging SDK (Zendesk messaging; no registry serves it), called members only.
// The colours the messaging screen is drawn in.
package sdk.colors

data class MessagingColors(
    val primaryColor: Int,
    val onPrimaryColor: Int,
    val actionColor: Int,
)
