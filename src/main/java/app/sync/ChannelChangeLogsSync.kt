/*
 * Fetches group channel changelogs page by page, starting from the token or timestamp held by
 * tokenDataSource. Each later page uses the "next" token returned by the previous one. Every
 * parsed page is passed to the handler until the server reports no more pages or the sync stops
 * being valid. When the server rejects the token with code 400111, the token source is cleared and
 * the loop retries with whatever key it then yields, up to a retry limit.
 */
package app.sync

import app.api.ClientType
import app.channel.broadcast.ChannelManager
import app.channel.query2.GroupChannelChangeLogsParams
import app.log.LogCategory
import app.log.Logger2
import app.message.request.MyGroupChannelChangeLogsRequest
import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.exception.SendbirdException
import sendbird2.AuthTokenSource
import sendbird2.toTokenKey
import session.SessionState

/**
 * This wraps the [MyGroupChannelChangeLogsRequest] for changelog requests.
 */
internal class ChannelChangeLogsSync(
    context: SessionState,
    channelManager: ChannelManager,
    private val params: GroupChannelChangeLogsParams,
    private val tokenDataSource: AuthTokenSource,
    private val keepChannelsInMemory: Boolean,
) : BaseSync<ChannelChangeLogsResult>(context, channelManager) {
    /**
     * Counts 400111 recoveries within one run2 call. It is reset only at the start of run2, not
     * after a successful page.
     */
    private var retryCount = 0
    /**
     * Copied onto each request's isExplicitRequest flag.
     */
    private var useCache = true

    @Throws(Exception::class)
    private fun requestChangeLogs(
        tokenOrTimestamp: Either<String, Long>,
    ): ChannelChangeLogsResult {
        Logger2.debug("getMyGroupChannelChangeLogsBlocking($tokenOrTimestamp)")
        val request = MyGroupChannelChangeLogsRequest(
            tokenOrTimestamp = tokenOrTimestamp,
            changeLogsParams = params,
            currentUserId = context.currentUser?.userId,
            okHttpType = ClientType.BACK_SYNC
        ).also { it.isExplicitRequest = useCache }
        // A failed response rethrows its own exception, which run2 either handles as a token error
        // or wraps.
        return when (val response = requestOrThrow(request)) {
            is Response2.Success -> ChannelChangeLogsResult.parse(
                channelManager,
                response.value.asJsonObject,
                keepChannelsInMemory
            )

            is Response2.Failure -> throw response.e
        }
    }

    /**
     * Either the token or the timestamp of [tokenDataSource] must be valid, so the check is extended.
     */
    @Throws(SendbirdException::class)
    override fun checkValid2() {
        super.checkValid2()

        Logger2.debug(">> ChannelChangeLogsSync::checkValid()")
        // Requires a non-empty token or a positive getUserId(). For example, token "" with
        // getUserId() null gives -1, which fails with 400111.
        if (tokenDataSource.getToken().isNullOrEmpty() && (tokenDataSource.getUserId() ?: -1L) <= 0L) {
            Logger2.debug("token is null or empty (${tokenDataSource.getToken()}) and defaultTimestamp is less than 0 (${tokenDataSource.getUserId()}).")
            throw SendbirdException("Invalid token and ts", 400111)
        }
    }

    override val syncName: String
        get() = ChannelChangeLogsSync::class.simpleName ?: ""

    override fun toString(): String {
        return "ChannelChangeLogsSync(params=$params, tokenDataSource=$tokenDataSource) ${super.toString()}"
    }

    @Synchronized
    @Throws(SendbirdException::class)
    override fun run2(runLoopHandler: RunLoopHandler<ChannelChangeLogsResult>?) {
        retryCount = 0

        Logger2.debug(">> ChannelChangeLogsSync::run()")
        setLifeCycle(LifeCycle.RUNNING)

        // Without a token key there is nothing to request, and the method returns at once.
        var currentTokenOrTimestamp = tokenDataSource.toTokenKey() ?: return

        var hasMore = true
        try {
            while (hasMore && isValid()) {
                Logger2.debug("retryCount: $retryCount")

                val result: ChannelChangeLogsResult
                try {
                    result = requestChangeLogs(currentTokenOrTimestamp)
                    // Paging continues only with a non-empty new token. A null or empty token
                    // stops the loop even when has_more is true.
                    result.token.let { newToken ->
                        if (!newToken.isNullOrEmpty()) {
                            currentTokenOrTimestamp = Either.Left(newToken)
                            hasMore = result.hasMore
                        } else {
                            Logger2.info(
                                LogCategory.CHANNEL_SYNC,
                                "token is [${result.token}]. turning off hasMore (actual ${result.hasMore})."
                            )
                            hasMore = false
                        }
                    }
                } catch (e: Exception) {
                    Logger2.debug("channel changelog api error with token: $e")
                    // Invalid-token errors fall back to the key the cleared source yields. If it
                    // yields none, the original error is rethrown.
                    if ((e as? SendbirdException)?.code == 400111) {
                        tokenDataSource.clear()
                        tokenDataSource.toTokenKey()?.let {
                            currentTokenOrTimestamp = it
                        } ?: throw e
                        // Three 400111 failures in one run end it. Counts 1 and 2 retry; count 3
                        // throws.
                        retryCount++
                        if (retryCount >= 3) {
                            Logger2.debug("exceeded max retry count.")
                            throw e
                        }
                        continue
                    }

                    // Any other failure is wrapped in a SendbirdException and ends the run.
                    throw SendbirdException(e)
                }

                runLoopHandler?.onNext(result)
            }
        } finally {
            // Leaving the loop with pages still pending, through an error or invalidity, records
            // DISPOSED. Only a completed paging records DONE.
            if (hasMore)
                setLifeCycle(LifeCycle.DISPOSED)
            else
                setLifeCycle(LifeCycle.DONE)
        }
        Logger2.debug("retryCount: $retryCount")
    }

    internal fun setUseCache(useCache: Boolean) {
        this.useCache = useCache
    }
}
