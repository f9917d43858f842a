/*
 * Models the metadata attached to dynamic content: either no metadata, or a voucher program id
 * with its current state. Both variants define value equality, so metas can be compared with ==.
 */
package dynamiccontent.model

interface DynamicContentMeta {
    /**
     * Because this is an object there is only one instance, so equality reduces to a type check.
     * The constant hash never varies between calls.
     */
    object NoneMeta : DynamicContentMeta {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NoneMeta) return false
            return true
        }
        override fun hashCode(): Int {
            return 637704764
        }
        override fun toString(): String {
            return "None"
        }
    }
    /**
     * Two metas are equal only when both the program id and the VoucherState match. Its toString
     * prints the label VoucherProgram rather than the class name.
     */
    class VoucherProgramMeta(val voucherProgramId: String, val state: VoucherState) : DynamicContentMeta {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VoucherProgramMeta) return false
            if (voucherProgramId != other.voucherProgramId) return false
            if (state != other.state) return false
            return true
        }
        override fun hashCode(): Int {
            var result = voucherProgramId.hashCode()
            result = result * 31 + (state.hashCode())
            return result
        }
        override fun toString(): String {
            return "VoucherProgram(voucherProgramId=$voucherProgramId, state=$state)"
        }
    }
}
