/*
 * Maps API state strings to kinds; fromApiName returns null for null or unrecognised strings.
 */
package freedelivery.membership

internal enum class MembershipStateKind(val apiName: String) {
    ACTIVE("active"),

    CANCELLED_PENDING("cancellationRequestPending"),

    CANCELLED("cancellationRequestComplete"),
    ;
    companion object {
        fun fromApiName(apiName: String?): MembershipStateKind? =
            entries.find { it.apiName == apiName }
    }
}
