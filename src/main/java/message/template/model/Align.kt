/*
 * Holds a horizontal and vertical alignment, defaulting to left and top, and merges them into one
 * gravity value.
 */
package message.template.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sendbird.message.template.model.Align")
data class Align(
    val horizontal: HorizontalAlign = HorizontalAlign.Left,
    val vertical: VerticalAlign = VerticalAlign.Top
){

    fun getGravity(): Int {
        var gravity = 0

        // A bitwise OR keeps the bits of both values in one int.
        gravity = gravity or this.horizontal.value
        gravity = gravity or this.vertical.value

        return gravity
    }
}
