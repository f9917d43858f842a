package app.collection

import app.log.Logger2
import app.message.request.PollChangeLogsRequest
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.auth.internal.utils.executeIfActive
import com.sendbird.android.auth.internal.utils.getBooleanOrDefault
import com.sendbird.android.auth.internal.utils.getJsonObjectListOrDefault
import com.sendbird.android.auth.internal.utils.getLongOrDefault
import com.sendbird.android.auth.internal.utils.getStringOrNull
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.exception.SendbirdException
import poll.PollRecord
import sendbird2.AuthTokenSource
import sendbird2.toTokenKey
import session.SessionState
import java.util.concurrent.ExecutorService

/** One page of a channel's poll changelogs: the polls that changed and the token of the next page. */
internal class PollChangeLogsResult(val pollRecords: List<PollRecord>, val token: String?, val hasMore: Boolean) {
    companion object {
        fun parse(json: JsonObject): PollChangeLogsResult = PollChangeLogsResult(
            pollRecords = json.getJsonObjectListOrDefault("updated", emptyList()).map {
                PollRecord(it.getLongOrDefault("id", 0L), it.getLongOrDefault("updated_at", 0L))
            },
            token = json.getStringOrNull("next"),
            hasMore = json.getBooleanOrDefault("has_more", false)
        )
    }
}

/**
 * A message collection's poll changelogs from the chat server (PollChangeLogsRequest), from the token
 * source's token, else its time; each page goes to the handler on the collection's executor, and the
 * next page is asked with the page's own token while the server has more.
 */
internal class PollChangeLogsSource(
    private val context: SessionState,
    private val executor: ExecutorService,
    private val channel: () -> BaseChannel,
) {
    fun requestChangeLogs(
        tokenDataSource: AuthTokenSource,
        handler: (Either<PollChangeLogsResult, SendbirdException>) -> Unit
    ) {
        executor.executeIfActive {
            var key: Either<String, Long>? = tokenDataSource.toTokenKey()
            while (key != null) {
                val current = channel()
                val request = PollChangeLogsRequest(current is OpenChannel, current.url, key)
                val result: Either<PollChangeLogsResult, SendbirdException> = try {
                    when (val response = context.commandRouter.sendRequestAsync(request).get()) {
                        is Response2.Success -> Either.Left(PollChangeLogsResult.parse(response.value.asJsonObject))
                        is Response2.Failure -> Either.Right(response.e)
                    }
                } catch (e: Exception) {
                    Logger2.warning("poll changelogs of ${current.url} failed: ${e.message}")
                    Either.Right(e as? SendbirdException ?: SendbirdException(e))
                }
                handler(result)
                key = (result as? Either.Left)?.value
                    ?.takeIf { it.hasMore && !it.token.isNullOrEmpty() }
                    ?.let { Either.Left(it.token!!) }
            }
        }
    }
}
