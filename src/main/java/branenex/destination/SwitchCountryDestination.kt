/*
 * Routes to the "country-switcher" destination with a SwitchCountryArgs under "EXTRA_ARGS",
 * relaunching through the existing activity instance if one is on the task. The args are two
 * field-less singletons plus DetectedCountryArgs, which carries a code. Both singletons write one
 * placeholder int and rebuild to the same instance. The destination's equality and hash delegate
 * entirely to its args.
 */
package branenex.destination

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.config2.CountryCode
import app.deeplink6.DispatcherDestination

/**
 * Opens the Country Switcher, passing [args] along as the intent's extra.
 */
class SwitchCountryDestination(
    private val args: SwitchCountryArgs,
) : DispatcherDestination("country-switcher") {

    override fun applyExtras(context: Context, intent: Intent) {
        intent.putExtra(
            /* name = */ "EXTRA_ARGS",
            /* value = */ args,
        )
        // CLEAR_TOP removes activities above an existing instance of the target. SINGLE_TOP then
        // delivers this intent to that instance through onNewIntent instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    /**
     * Use this as the argument to be passed to the intent.
     */
    sealed class SwitchCountryArgs private constructor(
    ) : Parcelable {
        /**
         * Writes one int, 1, which its creator reads and discards before returning this same
         * singleton. This keeps reads and writes the same size, and identity-based equality still
         * holds after a parcel round trip.
         */
        object DefaultArgs : SwitchCountryArgs() {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<DefaultArgs> = DefaultArgsCreator()

            class DefaultArgsCreator : Parcelable.Creator<DefaultArgs> {
                override fun createFromParcel(source: Parcel): DefaultArgs = with(source) {
                    // Consumes the int written above so the parcel position stays aligned.
                    source.readInt()
                    DefaultArgs
                }

                override fun newArray(size: Int): Array<DefaultArgs?> = arrayOfNulls(size)
            }
        }

        /**
         * Carries the detected country code.
         */
        class DetectedCountryArgs(
            val countryCode: CountryCode,
        ) : SwitchCountryArgs() {

            override fun describeContents(): Int {
                return 0
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DetectedCountryArgs) return false
                // Only the code decides equality. For example, two DetectedCountryArgs built with
                // the same code are equal and share a hash.
                if (countryCode != other.countryCode) return false

                return true
            }

            override fun hashCode(): Int {
                return countryCode.hashCode()
            }

            override fun toString(): String {
                return "Detected(countryCode=${countryCode})"
            }

            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeString(countryCode.name)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<DetectedCountryArgs> = DetectedCountryArgsCreator()
            }

            class DetectedCountryArgsCreator : Parcelable.Creator<DetectedCountryArgs> {
                /**
                 * A null string fails the !!, and an unknown enum name makes valueOf throw.
                 */
                override fun createFromParcel(source: Parcel): DetectedCountryArgs =
                    with(source) {
                        DetectedCountryArgs(
                            countryCode = CountryCode.valueOf(source.readString()!!),
                        )
                    }

                override fun newArray(size: Int): Array<DetectedCountryArgs?> = arrayOfNulls(size)

            }
        }

        /**
         * Uses the same one-int format as DefaultArgs, so the two are told apart only by the class
         * name recorded for the parcel.
         */
        object FallbackArgs : SwitchCountryArgs() {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<FallbackArgs> = FallbackArgsCreator()

            class FallbackArgsCreator : Parcelable.Creator<FallbackArgs> {
                override fun createFromParcel(source: Parcel): FallbackArgs = with(source) {
                    source.readInt()
                    FallbackArgs
                }

                override fun newArray(size: Int): Array<FallbackArgs?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Two destinations built with equal args are equal. For the singleton args this means the same
     * object, because the objects keep identity equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwitchCountryDestination) return false
        if (args != other.args) return false

        return true
    }

    override fun hashCode(): Int = args.hashCode()

    override fun toString(): String {
        return "SwitchCountryDestination(args=$args)"
    }
}
