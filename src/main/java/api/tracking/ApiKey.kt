/*
 * Runtime-visible function marker carrying a JwtInterceptionScope key.
 */
package api.tracking

import app.config2.JwtInterceptionScope

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ApiKey(
    val key: JwtInterceptionScope
)
