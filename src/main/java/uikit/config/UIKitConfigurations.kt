/*
 * Serializable configuration with three sections under fixed serial names that another
 * configuration can be merged into.
 */
package uikit.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sendbird.uikit.model.configurations.UIKitConfigurations")
data class UIKitConfigurations(
    val common: AccordionKt = AccordionKt(),
    @SerialName("group_channel")
    val group: Brand = Brand(),
    @SerialName("open_channel")
    val open: ButtonStyles = ButtonStyles(),
) {
    /**
     * Passes each section of config to the matching section's merge, then returns this same
     * instance rather than a new one.
     */
    fun merge(config: UIKitConfigurations): UIKitConfigurations {
        common.merge(config.common)
        group.merge(config.group)
        open.merge(config.open)
        return this
    }
}
