package app.dao

/**
 * Marker of the chat cache's table DAOs (the type a Migration and a data source run against).
 */
interface Dao
