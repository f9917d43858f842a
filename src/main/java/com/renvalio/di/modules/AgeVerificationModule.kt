/*
 * Provides a new AgeVerificationRetries on every injection, because the binding is unscoped.
 */
package com.renvalio.di.modules

import ageverification.AgeVerificationRetries
import dagger.Module
import dagger.Provides

@Module
object AgeVerificationModule {
    @Provides
    fun providesAgeVerificationRetries(): AgeVerificationRetries {
        return AgeVerificationRetries()
    }
}
