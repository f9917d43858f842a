/*
 * Tags events with the kind of content involved; each constant carries its string form in type.
 */
package dynamiccontent

enum class MetaType(val type: String){
    VOUCHER_PROGRAM("voucherProgram")
}
