/*
 * Turns a consumer session into a Sendbird environment: only LIVE counts as production, and every
 * other session falls back to staging.
 */
package dorlenia.config

import function.Lambda1
import app.environment.ConsumerSession

private fun resolveEnvironment(env: ConsumerSession): SendbirdEnvironment {
    return if (env == ConsumerSession.LIVE) SendbirdEnvironment.PRODUCTION else SendbirdEnvironment.STAGING
}

val environmentResolver: Lambda1<ConsumerSession, SendbirdEnvironment> = Lambda1 { env -> resolveEnvironment(env) }
