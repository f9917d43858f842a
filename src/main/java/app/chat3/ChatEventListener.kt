/*
 * Single-method callback for ChatEvent values; as a fun interface it accepts a lambda.
 */
package app.chat3

public fun interface ChatEventListener {

  public fun onEvent(event: ChatEvent)
}
