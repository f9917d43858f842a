// Stand-in for the help-desk messaging SDK (Zendesk messaging; no registry serves it), called members only.
// What the SDK builds its messaging screen's look from: its light and dark colours.
package sdk.factory

import sdk.colors.MessagingColors

interface MessagingFactory {
    val userLightColors: MessagingColors?
    val userDarkColors: MessagingColors?
}
