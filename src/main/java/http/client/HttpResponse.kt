/*
 * Holds a nullable response body with the timing of its request.
 */
package http.client

data class HttpResponse(val body: String?, val timing: HttpResponseTiming)
