package com.renvalio.helpcentre.api.model.api.garleren

import kotlinx.serialization.Serializable

/**
 * The body of OneHelpApi.postSupportTicket. Nothing builds one yet, so it carries no fields.
 */
@Serializable
class ApiHelpSupportTicketRequestBody
