package enums

/**
 * Returns an [EnumEntries] for [E]
 */
public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
