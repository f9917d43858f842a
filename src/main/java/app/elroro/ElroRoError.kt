/*
 * A closed set of error values that all carry a message. Only HttpError also keeps the status code
 * and the raw error body, so a when over the subtypes can read them there.
 */
package app.elroro

sealed class ElroRoError {
    abstract val message: String

    data class HttpError(
        override val message: String,
        val code: Int,
        val errorBody: String
    ) : ElroRoError()

    data class ConnectionError(
        override val message: String
    ) : ElroRoError()

    data class UnsupportedEndpointError(
        override val message: String
    ) : ElroRoError()

    data class UnmappedProductType(
        override val message: String
    ) : ElroRoError()

    data class UnknownError(
        override val message: String,
    ): ElroRoError()

}
