/*
 * Names the three switch kinds that SwitchState refers to.
 */
package switches.ui

enum class SwitchType {
    EMAIL, PUSH, SMS
}
