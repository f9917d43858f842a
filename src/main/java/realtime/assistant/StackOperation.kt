/*
 * Lists four operations on a stack; the enum carries no data or behaviour.
 */
package realtime.assistant

enum class StackOperation {
    UPSERT,

    REPLACE_STACK,

    CLEAR_STACK_CONTENTS,

    CLEAR_STACK
}
