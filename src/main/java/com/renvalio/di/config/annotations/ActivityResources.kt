package com.renvalio.di.config.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import t31.e_2

/**
 * BINARY retention keeps this qualifier in class files but hides it from runtime reflection.
 */
@Retention(AnnotationRetention.BINARY)
@e_2
annotation class ActivityResources
