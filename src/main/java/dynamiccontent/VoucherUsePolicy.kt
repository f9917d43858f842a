/*
 * Lists the voucher use policies that events and contexts can report; the tracker defaults to
 * SINGLE.
 */
package dynamiccontent

enum class VoucherUsePolicy{
    SINGLE,
    MULTI,
    SEQUENTIAL
}
