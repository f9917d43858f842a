/*
 * Describes which API a request belongs to; V2 also carries the owning Team.
 */
package api.tracking

import com.renvalio.analytics.snowplowtracker.context.Team

sealed class ApiAnnotation(open val api: String) {

    data class V1(override val api: String) : ApiAnnotation(api)
    data class V2(override val api: String, val team: Team) :
        ApiAnnotation(api)
}
