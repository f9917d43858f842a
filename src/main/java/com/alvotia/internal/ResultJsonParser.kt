/*
 * Turns a JSON object into a TimedRecord2 from two required fields and one optional field.
 */
package com.alvotia.internal

import org.json.JSONObject

internal object ResultJsonParser : (JSONObject) -> TimedRecord2 {
    override fun invoke(it: JSONObject): TimedRecord2 {
        // isNull is true for both an absent key and an explicit JSON null, so either case rejects
        // the input.
        if (it.isNull(FieldNames.FIELD_A)) {
            throw IllegalArgumentException("Non-nullable field missing in JSON.")
        }
        val first = it.getString(FieldNames.FIELD_A)
        if (it.isNull(FieldNames.FIELD_B)) {
            throw IllegalArgumentException("Non-nullable field missing in JSON.")
        }
        // getLong throws a JSONException when the value cannot be converted to a number.
        val second = it.getLong(FieldNames.FIELD_B)
        // The third field becomes null when missing, e.g. an object holding only the first two
        // fields.
        val third = if (!it.isNull(FieldNames.FIELD_C)) it.getLong(FieldNames.FIELD_C) else null
        return TimedRecord2(first, second, third)
    }
}
