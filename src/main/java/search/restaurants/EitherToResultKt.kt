/*
 * Converts an Arrow Either call result into the project's Either. A success value passes through
 * unchanged, and each CallFailure subtype becomes the matching ApiResult error.
 */
package search.restaurants

import functional.types.Either
import fp.left
import fp.right
import net.elrarix.ApiResult
import networkerror.CallFailure
import networkerror.HttpFailure
import networkerror.NetworkFailure
import networkerror.UnexpectedFailure

/**
 * The inner when is an expression with no else branch, so a new CallFailure subtype must be mapped
 * here before this compiles.
 */
fun <T> toSearchResult(either: arrow.core.Either<CallFailure, T>): Either<ApiResult, T> = when (either) {
    is arrow.core.Either.Right -> either.value.right()
    is arrow.core.Either.Left -> when (val error = either.value) {
        is HttpFailure -> ApiResult.HttpError(
            code = error.code,
            message = error.message,
            body = error.details,
        )

        is NetworkFailure -> ApiResult.IOError(error.exception)
        is UnexpectedFailure -> ApiResult.UnexpectedCallError(error.throwable)
    }.left()
}
