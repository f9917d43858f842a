package com.renvalio.di.config.annotations

import javax.inject.Qualifier

/**
 * Marks the application-wide coroutine scope, whose work outlives every screen.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationCoroutineScope
