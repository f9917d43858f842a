/*
 * Coarse consent level: ALL when every category is enabled, otherwise REQUIRED.
 */
package consent

enum class CookiesMode { ALL, REQUIRED }
