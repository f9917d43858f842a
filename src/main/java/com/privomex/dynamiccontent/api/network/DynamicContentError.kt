package com.privomex.dynamiccontent.api.network

import kotlinx.serialization.Serializable

/**
 * Error object returned in case of failures.
 *
 * This is either the structured ApiError type, or UnknownError.
 */
sealed interface DynamicContentError {

    /**
     * An error returned by the API itself.
     *
     * In these cases the error codes returned are structured, see [DynamicContentErrorDetail] for details.
     */
    @Serializable
    data class ApiError(
        val fault: ApiFault
    ): DynamicContentError

    /**
     * An error that is not described by the API.
     */
    object Unknown : DynamicContentError {
        /**
         * Logs and string output show "Unknown" instead of the type name.
         */
        override fun toString() = "Unknown"

        /**
         * A data object has a single instance, so a fixed hash code always stays consistent with
         * its equality.
         */
        override fun hashCode() = -970422172
    }
}
