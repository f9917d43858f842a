// Stand-in for the help-desk messaging SDK (Zendesk messaging; no registry serves it), called members only.
package zendesk.messaging.android

import sdk.colors.MessagingColors
import sdk.factory.MessagingFactory

class DefaultMessagingFactory(
    override val userLightColors: MessagingColors? = null,
    override val userDarkColors: MessagingColors? = null,
) : MessagingFactory
