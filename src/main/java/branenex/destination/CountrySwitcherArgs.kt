/*
 * Parcelable arguments for a country switch, in three variants that each carry the target
 * CountryCode; the deep-link variant also carries the Intent it came from. Each variant writes the
 * code as its enum name and rebuilds it with CountryCode.valueOf, so each creator must read fields
 * in exactly the order writeToParcel wrote them. No variant tag goes into the parcel. When the
 * object is written through Intent.putExtra, Android records its class name, and that class's
 * CREATOR picks the variant. Equality is hand-written per variant, so a GenericArgs and a
 * DetectedArgs with the same code are not equal.
 */
package branenex.destination

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.config2.CountryCode

/**
 * The private constructor means only the nested variants below can extend this class. Each variant
 * passes its own code up to the base.
 */
internal sealed class CountrySwitcherArgs private constructor(
    private val countryCodeToSwitchTo: CountryCode,
) : Parcelable {

    class GenericArgs(
        val countryCodeToSwitchTo: CountryCode,
    ) : CountrySwitcherArgs(countryCodeToSwitchTo) {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GenericArgs) return false
            // Only the code is compared. The type check above already rejects the other variants.
            if (countryCodeToSwitchTo != other.countryCodeToSwitchTo) return false

            return true
        }

        override fun hashCode(): Int {
            return countryCodeToSwitchTo.hashCode()
        }

        override fun toString(): String {
            return "Generic(countryCodeToSwitchTo=${countryCodeToSwitchTo})"
        }

        /**
         * Only the enum name is written, and flags are not used. An absent code cannot happen,
         * because the property is non-null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(countryCodeToSwitchTo.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GenericArgs> = GenericArgsCreator()
        }

        class GenericArgsCreator : Parcelable.Creator<GenericArgs> {
            override fun createFromParcel(source: Parcel): GenericArgs = with(source) {
                // The !! throws if the string read is null, and valueOf throws
                // IllegalArgumentException for a name that matches no CountryCode constant.
                GenericArgs(
                    countryCodeToSwitchTo = CountryCode.valueOf(source.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<GenericArgs?> = arrayOfNulls(size)

        }
    }

    class DetectedArgs(
        val countryCodeToSwitchTo: CountryCode,
    ) : CountrySwitcherArgs(countryCodeToSwitchTo) {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DetectedArgs) return false
            if (countryCodeToSwitchTo != other.countryCodeToSwitchTo) return false

            return true
        }

        override fun hashCode(): Int {
            return countryCodeToSwitchTo.hashCode()
        }

        override fun toString(): String {
            return "Detected(countryCodeToSwitchTo=${countryCodeToSwitchTo})"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(countryCodeToSwitchTo.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DetectedArgs> = DetectedArgsCreator()
        }

        class DetectedArgsCreator : Parcelable.Creator<DetectedArgs> {
            override fun createFromParcel(source: Parcel): DetectedArgs = with(source) {
                DetectedArgs(
                    countryCodeToSwitchTo = CountryCode.valueOf(source.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<DetectedArgs?> = arrayOfNulls(size)

        }
    }

    class FromDeepLinkArgs(
        val countryCodeToSwitchTo: CountryCode,
        val deepLinkOriginalIntent: Intent,
    ) : CountrySwitcherArgs(countryCodeToSwitchTo) {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FromDeepLinkArgs) return false
            if (countryCodeToSwitchTo != other.countryCodeToSwitchTo) return false
            // Android's Intent does not override equals, so this comparison is by identity.
            if (deepLinkOriginalIntent != other.deepLinkOriginalIntent) return false

            return true
        }

        override fun hashCode(): Int {
            var result = countryCodeToSwitchTo.hashCode()
            // The usual 31-multiplier combination: if the code hashed to 2 and the intent to 5,
            // the result would be 31*2+5 = 67.
            result = 31 * result + deepLinkOriginalIntent.hashCode()
            return result
        }

        override fun toString(): String {
            return "FromDeepLink(countryCodeToSwitchTo=${countryCodeToSwitchTo}, deepLinkOriginalIntent=${deepLinkOriginalIntent})"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(countryCodeToSwitchTo.name)
            // writeParcelable stores the Intent's class name and its contents, passing flags
            // through to it.
            writeParcelable(deepLinkOriginalIntent, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FromDeepLinkArgs> = FromDeepLinkArgsCreator()
        }

        class FromDeepLinkArgsCreator : Parcelable.Creator<FromDeepLinkArgs> {
            override fun createFromParcel(source: Parcel): FromDeepLinkArgs = with(source) {
                // The code is read first because writeToParcel wrote it before the Intent.
                val countryCode = CountryCode.valueOf(source.readString()!!)
                FromDeepLinkArgs(
                    countryCodeToSwitchTo = countryCode,
                    deepLinkOriginalIntent = source.readParcelable<Intent>(FromDeepLinkArgs::class.java.classLoader)!!,
                )
            }

            override fun newArray(size: Int): Array<FromDeepLinkArgs?> = arrayOfNulls(size)

        }
    }
}
