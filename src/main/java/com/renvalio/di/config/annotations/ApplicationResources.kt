/*
 * Injection qualifier with binary retention that separates bindings sharing one type.
 */
package com.renvalio.di.config.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import javax.inject.Qualifier

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class ApplicationResources
