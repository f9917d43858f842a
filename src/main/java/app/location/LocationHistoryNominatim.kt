/*
 * Holds one location history entry: four constructor values fixed at creation, plus address parts,
 * rank and timestamp set later through setters. As a data class, its equals, hashCode, toString
 * and copy see only the constructor values, so copy resets timestamp to the current time, rank to
 * 0 and the other parts to null.
 */
package app.location

data class LocationHistoryNominatim(
    private val formattedAddress: String,
    private val countryIso: String,
    private val latitude: Double?,
    private val longitude: Double?,
) : LocationHistoryBase() {

    private var timestamp: Long = System.currentTimeMillis()

    private var postalCode: String? = null

    private var street: String? = null

    private var town: String? = null

    private var locality: String? = null

    /**
     * Region, city, rank and timestamp have setters but no getters, yet they are still written out
     * by Java serialization.
     */
    private var region: String? = null

    private var city: String? = null

    private var rank: Int = 0


    fun getCountryIso() = countryIso

    fun getPostalCode() = postalCode

    fun setPostalCode(postalCode: String?) {
        this.postalCode = postalCode
    }

    fun setRegion(region: String?) {
        this.region = region
    }

    fun getStreet() = street

    fun setCity(city: String?) {
        this.city = city
    }

    fun getLatitude() = latitude

    fun getLongitude() = longitude

    fun setStreet(street: String?) {
        this.street = street
    }

    fun setRank(rank: Int) {
        this.rank = rank
    }

    fun getTown() = town

    fun getLocality() = locality

    fun setLocality(locality: String?) {
        this.locality = locality
    }

    fun setTown(town: String?) {
        this.town = town
    }

    fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }
}
