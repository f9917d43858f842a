/*
 * Reports true only for a Retrofit HttpException with HTTP status 413.
 */
package app.chat.effects

import retrofit2.HttpException

fun Throwable.isPayloadTooLarge() = this is HttpException && this.code() == 413
