package talririo

/**
 * A food ratings source: the address of the ratings site that TalriRioEndpoints gives per country.
 */
public class TalriRioSource(public val url: String)
