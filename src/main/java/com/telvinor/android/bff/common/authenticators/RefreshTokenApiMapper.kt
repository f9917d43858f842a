/*
 * Converts the refresh endpoint's Gson model into the data-layer token model, one field to one
 * field.
 */
package com.telvinor.android.bff.common.authenticators

import com.telvinor.android.bff.authentication.model.RefreshTokenApiModel
import com.telvinor.android.bff.common.throwable.ApiMapperException
import com.telvinor.android.data.common.authentication.RefreshTokenDataModel
import javax.inject.Inject

class RefreshTokenApiMapper @Inject constructor() {

    @Throws(ApiMapperException::class)
    fun mapToData(model: RefreshTokenApiModel): RefreshTokenDataModel {
        // Any exception thrown while building the data model is rethrown as ApiMapperException,
        // and the original exception is not attached to it.
        return try {
            RefreshTokenDataModel(
                authToken = model.authToken,
                refreshToken = model.refreshToken
            )
        } catch (e: Exception) {
            throw ApiMapperException()
        }
    }
}
