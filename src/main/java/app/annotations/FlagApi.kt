package app.annotations

/**
 * Marks the feature-flag API: the flag keys and the reads of their stored states.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class FlagApi
