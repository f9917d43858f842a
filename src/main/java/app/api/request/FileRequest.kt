package app.api.request

/**
 * A POST that uploads a file; ApiClientImpl keeps its call by requestId while it runs.
 */
interface FileRequest : ChannelRequest {
    val requestId: String
}
