package enums

/**
 * An immutable list of enum entries of the given type [E].
 *
 * To get an [EnumEntries] call [enumEntries].
 */
public sealed interface EnumEntries<E : Enum<E>> : List<E>
