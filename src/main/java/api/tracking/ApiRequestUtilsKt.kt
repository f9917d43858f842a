/*
 * Reads the x-je-conversation header from requests and responses and decides which API annotation
 * applies to a Retrofit call. The internal functions are thin wrappers over private helpers and
 * are used by ApiEventInterceptor.
 */
package api.tracking

import com.renvalio.analytics.snowplowtracker.context.Team
import retrofit2.Invocation
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response

internal fun getRequestConversationId(request: Request) = readRequestConversationId(request)

internal fun getResponseConversationId(response: Response) = readResponseConversationId(response)

internal fun Request.getLogAnnotation() = resolveApiAnnotation(this)

/**
 * A missing header yields an empty string, so reported conversation ids are never null.
 */
private fun getConversationIdHeader(headers: Headers) =
    headers["x-je-conversation"] ?: ""

private fun readRequestConversationId(request: Request) = getConversationIdHeader(request.headers)

private fun readResponseConversationId(response: Response) = getConversationIdHeader(response.headers)

/**
 * The method comes from Retrofit's Invocation tag; a request without that tag has no method, so
 * every lookup is null and the result is null.
 */
private fun resolveApiAnnotation(request: Request): ApiAnnotation? {
    val method = request.tag(Invocation::class.java)?.method()
    val methodOwnershipAnnotation = method?.getAnnotation(ApiOwnership::class.java)
    val classOwnershipAnnotation = method?.declaringClass?.getAnnotation(ApiOwnership::class.java)
    val methodApiAnnotation = method?.getAnnotation(ApiOperation::class.java)
    val classAnnotation = method?.declaringClass?.getAnnotation(ApiOperation::class.java)

    // Precedence is method ApiOwnership, class ApiOwnership, method ApiOperation, then class
    // ApiOperation. For example, a class with ApiOwnership and a method with ApiOperation yields
    // V2 from the class.
    return when {
        methodOwnershipAnnotation != null -> ApiAnnotation.V2(
            methodOwnershipAnnotation.api,
            methodOwnershipAnnotation.resolveTeam()
        )
        classOwnershipAnnotation != null -> ApiAnnotation.V2(
            classOwnershipAnnotation.api,
            classOwnershipAnnotation.resolveTeam()
        )
        methodApiAnnotation != null -> ApiAnnotation.V1(methodApiAnnotation.api)
        classAnnotation != null -> ApiAnnotation.V1(classAnnotation.api)
        else -> null
    }
}

/**
 * objectInstance is null unless team names a Kotlin object, so a plain class, or an object that is
 * not a Team, falls back to Team.Core.
 */
private fun ApiOwnership.resolveTeam() = team.objectInstance as? Team ?: Team.Core
