/*
 * Mutable start and end times, in milliseconds, of one HTTP request.
 */
package http.client

data class HttpResponseTiming(var startTime: Long, var endTime: Long)
