/*
 * Declares a function annotation kept at runtime so reflection can read it.
 */
package api.tracking

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class NoAuthMarker
