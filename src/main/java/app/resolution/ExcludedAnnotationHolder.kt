/*
 * Exposes the excluded annotation name through a getter, in a JVM file class named
 * ExcludedAnnotationHolder.
 */
@file:JvmName("ExcludedAnnotationHolder")

package app.resolution

import kotlin.reflect.jvm.internal.impl.builtins.o_2
import names.FqName

private val EXCLUDED_ANNOTATION = o_2.a_2.T

val excludedAnnotation: FqName get() = EXCLUDED_ANNOTATION
