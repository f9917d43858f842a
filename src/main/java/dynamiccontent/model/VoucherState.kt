/*
 * Lists the states a VoucherProgramMeta can hold for its voucher program.
 */
package dynamiccontent.model

enum class VoucherState {
    PENDING,
    REDEEM,
    VOUCHER_CLAIMED,
    PROGRAM_EXPIRED,
    USER_NOT_ELIGIBLE,
    VOUCHER_REDEEMED,
    PROGRAM_QUOTA_REACHED,
    UNAUTHORISED,
    ERROR
}
