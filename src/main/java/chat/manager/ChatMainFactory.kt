package chat.manager

import app.auth2.AuthSession
import app.channel.query2.InitParams
import config.ExtraConfig
import providers.CommandFactoryProvider
import providers.DbProvider
import session.ChatSessionManager
import session.SessionState

/**
 * Builds the chat session manager for an init: a session over the given auth session, with the
 * SDK's own cache database and chat frame parser.
 */
internal fun ExtraConfig.createChatMain(initParams: InitParams, authSession: AuthSession): ChatSessionManager =
    ChatSessionManager(
        appId = initParams.appId,
        session = SessionState(initParams, authSession),
        dbProvider = DbProvider(),
        commandFactoryProvider = CommandFactoryProvider(),
    )
