package dynamiccontent.model

/**
 * What a dialog button does: authenticate, claim a voucher program, open a universal link, or
 * nothing (the dialog closes).
 */
sealed interface ActionTarget {
    data object AuthenticateAction : ActionTarget

    data class ClaimVoucherAction(val voucherProgramId: String) : ActionTarget

    data class UniversalLinkAction(val uri: String) : ActionTarget

    data object NoAction : ActionTarget
}
