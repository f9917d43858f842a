package com.alvotia.internal

import org.json.JSONObject

/**
 * Whether the remote config lets the SDK report the app's exported components (on unless the
 * config turns it off; the key is hidden like the SDK's other config keys). Used by
 * ModuleScanTask.
 */
internal class ExportPolicy(private val settings: ConfigHolder2) {
    val isEnabled: Boolean
        get() = (settings.value.get() as JSONObject).optBoolean(enabledKey, true)

    companion object {
        private val enabledKey: String by lazy { CryptoUtil.openDecoded(ByteArray(0)) }
    }
}
