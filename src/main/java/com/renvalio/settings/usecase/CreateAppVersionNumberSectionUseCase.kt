/*
 * Wraps the app version name in a cold flow that emits once, so the version lookup runs again on
 * each collection instead of when invoke is called.
 */
package com.renvalio.settings.usecase

import account.settings.DomainSection
import app.network.VersionNameUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import result.getOrElse

internal class CreateAppVersionNumberSectionUseCase(
    private val getVersionCodeUseCase: VersionNameUseCase
) {

    suspend operator fun invoke(): Flow<DomainSection.AppVersionSection> =
        flow {
            val version =
                getVersionCodeUseCase
                    .getVersionName()
                    .getOrElse("")

            val appVersion =
                DomainSection.AppVersionSection(
                    version = version
                )

            emit(appVersion)
        }
}
