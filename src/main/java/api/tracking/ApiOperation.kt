/*
 * Names a class or function's API; resolves to ApiAnnotation.V1 for reporting.
 */
package api.tracking

import java.lang.Deprecated

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Deprecated
annotation class ApiOperation(val api: String)
