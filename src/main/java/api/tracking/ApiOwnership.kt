/*
 * Names an API and its owning team object; resolves to ApiAnnotation.V2.
 */
package api.tracking

import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ApiOwnership(val api: String, val team: KClass<*>)
