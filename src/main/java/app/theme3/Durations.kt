package app.theme3

/**
 * Enter and exit are kept separate so showing and hiding can take different times.
 */
interface Durations {
   val enterDuration: Int
   val exitDuration: Int
}
