package message.template.model

import android.view.ViewGroup
import message.template.consts.SizeMode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Size of a view dimension; resolves to a layout size and a flex weight
 */
@Serializable
@SerialName("com.sendbird.message.template.model.SizeSpec")
data class SizeSpec(val type : SizeMode, @SerialName("value") private val _value : Int) {
    // The size as the template gives it (before resolving).
    val value: Int
        get() = _value

    fun getResolvedValue(): Int {
        return when (type) {
            SizeMode.Fixed -> _value
            // In Flex mode, 0 means match parent and 1 means wrap content; other values pass
            // through.
            SizeMode.Flex -> when (_value) {
                0 -> ViewGroup.LayoutParams.MATCH_PARENT
                1 -> ViewGroup.LayoutParams.WRAP_CONTENT
                else -> _value
            }
        }
    }
    fun getFlexWeight(): Float = when (type) {
        SizeMode.Fixed -> 0f
        // Only Flex 0 (match parent) gets weight 1 and shares leftover space.
        SizeMode.Flex -> if (_value != 0) 0f else 1f
    }
}
