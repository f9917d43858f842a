package app.api.request

import java.net.URLEncoder

/**
 * Builds the url that ApiClientImpl calls from a request's path and query parameters.
 */
internal object RequestConverters {
    // DELETE: the path with the request's parameters.
    fun urlForDelete(request: KeyedRequest): String = withQuery(request.getUrl(), request.getParams().mapValues { listOf(it.value) })

    // GET: the path with the single and the multi-valued parameters.
    fun urlForGet(request: ApiRequest2): String =
        withQuery(request.getUrl(), request.getParams().mapValues { listOf(it.value) } + request.getMultiParams())

    private fun withQuery(url: String, params: Map<String, Collection<String>>): String {
        val query = params.flatMap { (key, values) -> values.map { "${encode(key)}=${encode(it)}" } }
        if (query.isEmpty()) return url
        return url + (if ('?' in url) "&" else "?") + query.joinToString("&")
    }

    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")
}
