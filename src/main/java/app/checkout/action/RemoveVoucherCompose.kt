/*
 * Event removing a voucher code, tagged with the VoucherSource it came from. Two events are equal
 * only when both the code and the source match.
 */
package app.checkout.action

import com.renvalio.checkout.customerdetails.view.events.VoucherSource

internal class RemoveVoucherCompose(val voucher: String, val source: VoucherSource) : CustomerDetailsUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoveVoucherCompose) return false

        // Removing the same code from two different sources gives unequal events.
        if (voucher != other.voucher) return false
        if (source != other.source) return false

        return true
    }

    override fun hashCode(): Int {
        var result = voucher.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    override fun toString(): String {
        return "RemoveVoucherCompose(voucher=$voucher, source=$source)"
    }
}
