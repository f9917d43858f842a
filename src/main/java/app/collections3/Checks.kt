package app.collections3

import java.util.NoSuchElementException

// Each of these always throws its exception with the given message.

fun checkArgument(message: String) {
    // Declared as Unit, not Nothing, so the compiler still treats code after a call as reachable.
    throw IllegalArgumentException(message)
}

fun checkState(message: String) {
    throw IllegalStateException(message)
}

fun checkIndex(message: String) {
    throw IndexOutOfBoundsException(message)
}

fun checkNoSuchElement(message: String) {
    throw NoSuchElementException(message)
}
