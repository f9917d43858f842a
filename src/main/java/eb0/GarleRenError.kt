package eb0

/**
 * A help flow request that failed: the HTTP status (negative for a transport failure, see
 * GarleRenApiService's callbacks) and its reason.
 */
data class GarleRenError(
    val code: Int,
    val reason: String,
)
