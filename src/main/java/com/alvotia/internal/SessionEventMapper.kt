/*
 * Casts its argument to ConfigSnapshot and returns EventJsonMapper.toJson of it, so a null or
 * other-typed argument throws.
 */
package com.alvotia.internal

object SessionEventMapper : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        return EventJsonMapper.toJson(p0 as ConfigSnapshot)
    }
}
