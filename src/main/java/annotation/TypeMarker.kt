/*
 * Marker annotation for classes and files, documented and kept at runtime.
 */
package annotation

@MustBeDocumented
@Target(AnnotationTarget.CLASS, AnnotationTarget.FILE)
@Retention(AnnotationRetention.RUNTIME)
annotation class TypeMarker
