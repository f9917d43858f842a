package app.config2

import app.flags.Team

/**
 * One value per market: subclasses give each market's value and [get] returns the one for
 * [countryCode]. Canada has no values of its own yet and borrows another market's through
 * [todoCa].
 */
abstract class CountryCodeProvider<T>(private val countryCode: CountryCode) {

    /** The team that owns these values, where one is named. */
    open val team: Team? = null

    abstract val at: T
    abstract val be: T
    abstract val bg: T
    abstract val ca: T
    abstract val ch: T
    abstract val de: T
    abstract val dk: T
    abstract val es: T
    abstract val ie: T
    abstract val it: T
    abstract val lu: T
    abstract val nl: T
    abstract val pl: T
    abstract val sk: T
    abstract val uk: T

    fun get(): T = when (countryCode) {
        CountryCode.AT -> at
        CountryCode.BE -> be
        CountryCode.BG -> bg
        CountryCode.CA -> ca
        CountryCode.CH -> ch
        CountryCode.DE -> de
        CountryCode.DK -> dk
        CountryCode.ES -> es
        CountryCode.IE -> ie
        CountryCode.IT -> it
        CountryCode.LU -> lu
        CountryCode.NL -> nl
        CountryCode.PL -> pl
        CountryCode.SK -> sk
        CountryCode.UK -> uk
    }

    /** Marks a Canadian value that is another market's until Canada gets its own. */
    protected fun <V> todoCa(value: V): V = value

    @JvmName("todoCaOf")
    protected fun <V> V.todoCa(): V = this

    /** Marks a Slovak value that is another market's until Slovakia gets its own. */
    protected fun <V> todoSk(value: V): V = value

    @JvmName("todoSkOf")
    protected fun <V> V.todoSk(): V = this

    /** Mark values that are another market's until Belgium, Bulgaria, Switzerland, Luxembourg, the
     * Netherlands or Poland get their own. */
    protected fun <V> V.todoBe(): V = this
    protected fun <V> V.todoBg(): V = this
    protected fun <V> V.todoCh(): V = this
    protected fun <V> V.todoLu(): V = this
    protected fun <V> V.todoNl(): V = this
    protected fun <V> V.todoPl(): V = this

    companion object {
        /** The values are passed by position, in this order; get() picks the one for countryCode. */
        fun <T> forCountry(
            countryCode: CountryCode,
            at: T,
            be: T,
            bg: T,
            de: T,
            ca: T,
            ch: T,
            dk: T,
            es: T,
            ie: T,
            it: T,
            lu: T,
            nl: T,
            pl: T,
            sk: T,
            uk: T,
        ): CountryCodeProvider<T> = object : CountryCodeProvider<T>(countryCode) {
            override val at = at
            override val be = be
            override val bg = bg
            override val ca = ca
            override val ch = ch
            override val de = de
            override val dk = dk
            override val es = es
            override val ie = ie
            override val it = it
            override val lu = lu
            override val nl = nl
            override val pl = pl
            override val sk = sk
            override val uk = uk
        }
    }
}
