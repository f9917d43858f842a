package com.sendbird.android.auth.internal.utils

import app.environments.EnvironmentConfigs

/**
 * The chat API's host for an app when the app names none: the app's own path under the chat
 * service of the backend setting (never a fixed address).
 */
internal fun defaultHost(appId: String): String = EnvironmentConfigs.serviceUrl("chat") + appId
