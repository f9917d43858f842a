package com.renvalio.di.config.annotations

import javax.inject.Qualifier

/**
 * Marks the Clock that reads UTC time.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UtcClock
