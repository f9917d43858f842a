package api.tracking

/**
 * Marks a service method whose header values (such as time format and timezone) are passed as
 * parameters. Like [LanguageHeader], it is read from the invoked method only.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class HeaderParameters
