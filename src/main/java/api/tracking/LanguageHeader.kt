/*
 * Runtime marker; on a Retrofit method, it makes HeaderInterceptor2 send the app language.
 */
package api.tracking

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class LanguageHeader
