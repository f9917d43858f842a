/*
 * Reports every flag as unset for booleans and as DISABLED for state lookups.
 */
package app.flags

import app.annotations.FlagApi

object DisabledFeatureFlags : FeatureFlags {
    override fun getBoolean(key: String): Boolean? = null

    @FlagApi
    override fun getValue(key: String): FlagState = FlagState.DISABLED
}
