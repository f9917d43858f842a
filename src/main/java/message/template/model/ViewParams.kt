package message.template.model

import kotlinx.serialization.Serializable

/**
 * One item of a template body; the item's "type" picks the subclass by its serial name.
 */
@Serializable
sealed class ViewParams {
    abstract val action: Action2?
    abstract val width: SizeSpec
    abstract val height: SizeSpec
}
