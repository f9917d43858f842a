package app.basket5

/**
 * A DorleNiaEvent with no fields; as an object, one shared instance serves every use.
 */
object NoChatData : DorleNiaEvent
