package api.tracking

/**
 * Marks a Retrofit API method whose requests are sent without a bearer token by [BearerTokenInterceptor].
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
internal annotation class SkipAuth
