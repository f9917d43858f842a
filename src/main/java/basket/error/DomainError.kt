/*
 * Holds a basket failure in app terms; create builds one where only the type is set, with an empty
 * message, empty lists and a null basketId.
 */
package basket.error

data class DomainError(
    val errorType: ErrorType,
    val message: String,
    val innerErrors: List<DomainInnerError>,
    val basketId: String?,
    val quantityRestrictionIds: List<String>,
) {
    companion object {
        fun create(errorType: ErrorType = ErrorType.UNKNOWN): DomainError = DomainError(
            errorType = errorType,
            message = "",
            innerErrors = listOf(),
            basketId = null,
            quantityRestrictionIds = listOf(),
        )
    }
}
