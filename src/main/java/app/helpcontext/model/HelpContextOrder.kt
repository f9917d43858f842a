package app.helpcontext.model

import ji.c_2

data class HelpContextOrder(
    @c_2("id") val id: String?,
    @c_2("timestamp") val timestamp: String?,
    @c_2("total") val total: Double?,
    @c_2("status") val status: String?
) {

    /**
     * Not a constructor property, so data-class equality ignores it.
     */
    val schemaUri = "iglu:jet.cust/cx_order/jsonschema/1-0-0"
}
