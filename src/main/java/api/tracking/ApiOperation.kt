package api.tracking

import java.lang.Deprecated as ComposableAnnotation

/**
 * Runtime retention is needed because the annotation is read by reflection from the invoked method
 * or its declaring class.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@ComposableAnnotation
annotation class ApiOperation(val api: String)
