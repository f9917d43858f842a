/*
 * Wraps one Gson-read order status and compares instances by that status alone, with hand-written
 * equals, hashCode and toString.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

class OrderUpdateContainer(

    @SerializedName("status")
    private val status: OrderStatus
) {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is OrderUpdateContainer)
            return false

        return status == other.status
    }

    override fun hashCode(): Int = status.hashCode()

    override fun toString(): String =
        "OrderUpdateContainer(status=$status)"
}
