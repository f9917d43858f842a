/*
 * Javax qualifier kept in class files that keeps same-typed injection bindings apart.
 */
package com.renvalio.di.config.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import javax.inject.Qualifier

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class ActivityResources
