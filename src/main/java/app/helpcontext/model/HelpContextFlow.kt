package app.helpcontext.model

import ji.c_2

/**
 * Flow related context for the help event
 *
 * @property name the name of the flow
 * @property queryId the unique identifier of the query
 */
data class HelpContextFlow(
    @c_2("name") val name: String? = null,
    @c_2("queryId") val queryId: String? = null,
)
