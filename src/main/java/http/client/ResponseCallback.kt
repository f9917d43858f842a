/*
 * Delivers a call's outcome as a nullable body string and nullable error.
 */
package http.client

interface ResponseCallback {
    fun onResponse(responseBody: String?, httpError: Exception?)
}
