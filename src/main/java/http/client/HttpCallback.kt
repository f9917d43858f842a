/*
 * Delivers an HTTP call's outcome as a nullable response and nullable error.
 */
package http.client

interface HttpCallback {
    fun onResponse(response: HttpResponse?, httpError: Exception?)
}
