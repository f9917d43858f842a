/*
 * Translates a thrown error into an ElroRoError, using an empty string wherever the message or the
 * HTTP error body is null.
 */
package com.privomex.exclusions.domain.mapper

import java.io.IOException
import retrofit2.HttpException
import app.elroro.ElroRoError

class ErrorMapper {
    fun map(throwable: Throwable): ElroRoError {
        // Branches are tried in order, so an exception that matches several types takes the first
        // one; any other throwable becomes UnknownError.
        return when (throwable) {
            is HttpException ->
                ElroRoError.HttpError(
                    message = throwable.message ?: "",
                    code = throwable.code(),
                    errorBody = throwable.response()?.errorBody()?.string() ?: "",
                )
            is UnsupportedOperationException ->
                ElroRoError.UnsupportedEndpointError(
                    message = throwable.message ?: "",
                )
            is IOException ->
                ElroRoError.ConnectionError(
                    message = throwable.message ?: "",
                )
            else -> ElroRoError.UnknownError(throwable.message ?: "")
        }
    }
}
