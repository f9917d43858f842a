/*
 * Records one HTTP call's method, status, URL and response time; other fields default to null, and
 * the var ones can be filled in later.
 */
package logging

data class HttpCallLog(
    val httpMethod: String,
    val httpStatusCode : Int,
    var httpResponse : String? = null,
    var httpRequestBody : String? = null,
    val url : String,
    val httpResponseTime : Long,
    var networkType : String? = null,
    val networkException : String?  = null,
    var screenName : String?  = null,
    var traceId : String? = null,
    var faultId : String? = null,
    val grantType : String? = null) : LogAttributes()
