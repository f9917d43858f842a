/*
 * Supplies an optional MiviTiaCardBinder; callers must handle null.
 */
package telemetry.settings

import mivitia.MiviTiaCardBinder

interface ConfigProvider {
    fun getConfig(): MiviTiaCardBinder?
}
