/*
 * Extension form of GsonDateConfigurer.registerAdapters, returning the same builder.
 */
package app.json.dates

import com.google.gson.GsonBuilder

fun GsonBuilder.registerDateAdapters(): GsonBuilder {
    return GsonDateConfigurer.registerAdapters(this)
}
