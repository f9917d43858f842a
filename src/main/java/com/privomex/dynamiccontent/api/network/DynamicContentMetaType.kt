package com.privomex.dynamiccontent.api.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class DynamicContentMetaType {
    /**
     * Wire values are these serial names; under default Json settings any other string fails
     * decoding.
     */
    @SerialName("voucherProgram")
    VOUCHER_PROGRAM,

    // TODO: If this ends up meaning we cannot scan values like "foo" for our "unknown" crash, then we have 2 options:
    //  1. switch to null for default and remove the non-null check, or
    //  2. go back to a sealed class and have a TryParse() solution that returns null
    @SerialName("unknown")
    UNKNOWN
}
