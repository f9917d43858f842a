/*
 * Pulls a channel's message change logs page by page, starting from the token or timestamp that
 * tokenDataSource yields and then following the next token of each page. fetchChangeLogs writes
 * each page to the channel cache before run2 hands it to the RunLoopHandler. The loop stops when a
 * page has no more data, when a page returns an empty token, or when the sync stops being valid.
 * An invalid-token error (400111) clears the token source and retries with a fresh key, while any
 * other error ends the run DISPOSED.
 */
package app.sync

import app.api.ClientType
import app.channel.broadcast.ChannelManager
import app.channel.query2.MessageChangeLogsParams
import app.log.Logger2
import app.message.request.MessageChangeLogsRequest
import app.messageform.ReplyType
import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.OpenChannel
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import messaging.payload.MessagePayloadFilter
import sendbird2.AuthTokenSource
import sendbird2.toTokenKey
import session.SessionState

internal class MessageChangeLogsSync(
    context: SessionState,
    channelManager: ChannelManager,
    private val channel: BaseChannel,
    private val params: MessageChangeLogsParams,
    private val tokenDataSource: AuthTokenSource,
) : BaseSync<MessageChangeLogsResult>(context, channelManager) {
    /**
     * Counts 400111 retries across one run2 call. It is reset at the start of each run and is not
     * reset after a successful page.
     */
    private var retryCount = 0

    private val tag
        get() = MessageChangeLogsSync::class.simpleName ?: ""

    override val syncName: String
        get() = tag

    override fun toString(): String {
        return "MessageChangeLogsSync(channel=${channel.url}, params=$params, " +
                "tokenDataSource=$tokenDataSource) ${super.toString()}"
    }

    @Throws(Exception::class)
    private fun fetchChangeLogs(
        channel: BaseChannel,
        tokenOrTimestamp: Either<String, Long>,
        messagePayloadFilter: MessagePayloadFilter,
        replyType: ReplyType
    ): MessageChangeLogsResult {
        val request = MessageChangeLogsRequest(
            channel is OpenChannel,
            channel.url,
            tokenOrTimestamp,
            messagePayloadFilter,
            replyType,
            ClientType.BACK_SYNC
        )

        return when (val response = requestOrThrow(request)) {
            is Response2.Success -> {
                // Cache writes happen before the result is returned, so the handler receives pages
                // whose updated messages are already in the cache.
                MessageChangeLogsResult.fromJson(context, channelManager, channel, response.value.asJsonObject).also { result ->
                    channelManager.getChannelCache().upsertMessagesWithResults(channel, result.updatedMessages)
                    // Updated messages are always upserted, but deletions reach the cache only
                    // when isCacheable holds.
                    if (channel.isCacheable) {
                        channelManager.getChannelCache().deleteMessages(channel.url, result.deletedMessageIds)
                    }
                }
            }

            is Response2.Failure -> throw response.e
        }
    }

    @Throws(SendbirdException::class)
    override fun checkValid2() {
        // Passes when the token source has a non-empty token or a user id above zero. Otherwise it
        // throws with the same 400111 code that run2 treats as retryable.
        super.checkValid2()

        Logger2.debug(">> MessageChangeLogsSync::checkValid()")
        tokenDataSource.getToken().let {
            if (!it.isNullOrEmpty()) return
        }

        tokenDataSource.getUserId().let {
            if (it != null && it > 0) return
        }

        Logger2.debug(
            "token is null or empty (${tokenDataSource.getToken()}) and " +
                    "defaultTimestamp is less than 0 (${tokenDataSource.getUserId()}).",
        )
        throw SendbirdException("Invalid token and ts", 400111)
    }

    @Synchronized
    @Throws(SendbirdException::class)
    override fun run2(runLoopHandler: RunLoopHandler<MessageChangeLogsResult>?) {
        retryCount = 0

        Logger2.debug(">> MessageChangeLogsSync::run() $this")
        setLifeCycle(LifeCycle.RUNNING)

        // With no token key, the run returns here, before the try, so neither DONE nor DISPOSED is
        // set.
        var tokenOrTimestamp: Either<String, Long> = tokenDataSource.toTokenKey() ?: run {
            return
        }
        var hasMore = true

        try {
            while (hasMore && this.isValid()) {
                Logger2.debug("retryCount: $retryCount")
                // Only a timestamp key is range-checked. After each successful page the key
                // becomes a token.
                if (tokenOrTimestamp is Either.Right) {
                    if (tokenOrTimestamp.value < 0) {
                        val exception = SendbirdInvalidArgumentsException("ts should not be a negative value.")
                        Logger2.error(exception.message.orEmpty())
                        throw exception
                    }
                }

                val result: MessageChangeLogsResult
                try {
                    result = this.fetchChangeLogs(
                        channel,
                        tokenOrTimestamp,
                        params.messagePayloadFilter,
                        params.replyType
                    )

                    tokenOrTimestamp = Either.Left(result.token)
                    // An empty next token ends the loop even if has_more says otherwise; for
                    // example, has_more true with an empty next sets hasMore to false.
                    if (result.token.isEmpty()) {
                        hasMore = false
                        Logger2.debug("token is [${result.token}]. turning off hasMore (actual ${result.hasMore}).")
                    } else {
                        hasMore = result.hasMore
                    }
                } catch (e: Exception) {
                    // only the invalid token error (400111) is retried, after clearing the token source
                    Logger2.debug("message changelog api error: $e")
                    if (e is SendbirdException) {
                        if (e.code == 400111) {
                            tokenDataSource.clear()
                            // Trace: the first two 400111 errors raise retryCount to 1 and 2 and
                            // retry, and the third reaches 3 and is rethrown unwrapped. continue
                            // skips onNext, so a failed page is never reported. If the cleared
                            // source yields no key, the original error is rethrown.
                            tokenOrTimestamp = tokenDataSource.toTokenKey() ?: throw e
                            retryCount++
                            if (retryCount >= 3) {
                                Logger2.debug("exceeded max retry count.")
                                throw e
                            }
                            continue
                        }
                    }
                    // Every other error, including a SendbirdException with another code, is
                    // wrapped in a new SendbirdException.
                    throw SendbirdException(e)
                }

                runLoopHandler?.onNext(result)
            }
        } finally {
            // hasMore is still true when the loop left through an exception or because isValid()
            // turned false, so those runs end DISPOSED. A run that drained all pages ends DONE.
            if (hasMore) {
                this.setLifeCycle(LifeCycle.DISPOSED)
            } else {
                this.setLifeCycle(LifeCycle.DONE)
            }
        }
        Logger2.debug("retryCount: $retryCount")
    }
}
