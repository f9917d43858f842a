package com.renvalio.di.config.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import t31.e_2

/**
 * Stored in compiled class files, but not readable through runtime reflection.
 */
@Retention(AnnotationRetention.BINARY)
@e_2
annotation class ApplicationResources
