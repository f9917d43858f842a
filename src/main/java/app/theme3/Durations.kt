package app.theme3

/**
 * Enter and exit are kept separate so showing and hiding can take different times.
 */
interface Durations {
   val enterDuration: Int
   val exitDuration: Int

   /** A cross-fade between two contents runs as long as an exit. */
   val crossFadeDuration: Int get() = exitDuration
}
