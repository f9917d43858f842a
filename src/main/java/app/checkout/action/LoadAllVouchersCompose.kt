/*
 * Event requesting the voucher list, with a reload flag and an optional errorHeight.
 */
package app.checkout.action

internal class LoadAllVouchersCompose(val reload: Boolean, val errorHeight: Int?) : CustomerDetailsUiEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadAllVouchersCompose) return false

        if (reload != other.reload) return false
        return errorHeight == other.errorHeight
    }

    override fun hashCode(): Int {
        var result = reload.hashCode()
        // A null errorHeight adds 0, and so does errorHeight = 0. Those two events share a hash
        // but are unequal, which hashing allows.
        result = 31 * result + (errorHeight?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LoadAllVouchersCompose(reload=$reload, errorHeight=$errorHeight)"
    }
}
