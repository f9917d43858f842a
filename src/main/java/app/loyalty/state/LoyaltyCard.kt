/*
 * Models a loyalty scheme card either as a linked card, which carries a record id, membership
 * number and creation time, or as an unlinked card, which carries the allowed card number length
 * range. Both share branding, website, sign-up and terms links and a card mask through the sealed
 * parent. Each subclass flattens itself into an Android Parcel and is rebuilt through its own
 * CREATOR. The parcel constructor and writeToParcel must agree field by field, because Parcel
 * values carry no names and are read back purely by position.
 */
package app.loyalty.state

import android.os.Parcel
import android.os.Parcelable

/**
 * Each subclass overrides every property and passes the same values up, so reading a property
 * through LoyaltyCard or through the subclass gives the same result.
 */
sealed class LoyaltyCard(
    open val brandTitle: String,
    open val logoUrl: String?,
    open val websiteUrl: String,
    open val cardMask: String,
    open val signUpUrl: String,
    open val termsUrl: String,
) : Parcelable {

    data class LinkedCard(
        val recordId: String,
        override val brandTitle: String,
        override val logoUrl: String?,
        override val websiteUrl: String,
        override val signUpUrl: String,
        private val schemeId: String,
        val membershipNumber: String,
        val createdAt: String,
        override val cardMask: String,
        override val termsUrl: String,
    ) : LoyaltyCard(brandTitle, logoUrl, websiteUrl, cardMask, signUpUrl, termsUrl), Parcelable {
        // Reads fields in the same order as writeToParcel writes them
        constructor(parcel: Parcel) : this(
            recordId = parcel.readString()!!,
            brandTitle = parcel.readString()!!,
            logoUrl = parcel.readString(),
            websiteUrl = parcel.readString()!!,
            signUpUrl = parcel.readString()!!,
            schemeId = parcel.readString()!!,
            membershipNumber = parcel.readString()!!,
            createdAt = parcel.readString()!!,
            cardMask = parcel.readString()!!,
            termsUrl = parcel.readString()!!,
        )

        /**
         * Writes ten strings in a fixed order. Only logoUrl may be null: writeString records the
         * null, and the matching readString returns it. If any other field reads back as null, its
         * !! in the parcel constructor throws a NullPointerException. A new field must go at the
         * same position here and in the constructor, or every later read shifts.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(recordId)
            parcel.writeString(brandTitle)
            parcel.writeString(logoUrl)
            parcel.writeString(websiteUrl)
            parcel.writeString(signUpUrl)
            parcel.writeString(schemeId)
            parcel.writeString(membershipNumber)
            parcel.writeString(createdAt)
            parcel.writeString(cardMask)
            parcel.writeString(termsUrl)
        }

        /**
         * Zero means the parcel holds no file descriptors or other special objects.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR because Android's Parcelable machinery looks up a static
         * field by that name. It delegates to the parcel constructor.
         */
        companion object CREATOR : Parcelable.Creator<LinkedCard> {
            override fun createFromParcel(parcel: Parcel): LinkedCard {
                return LinkedCard(parcel)
            }

            /**
             * Returns an all-null array of the requested size, which the framework then fills when
             * unparcelling arrays.
             */
            override fun newArray(size: Int): Array<LinkedCard?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class UnlinkedCard(
        val schemeId: String,
        override val brandTitle: String,
        override val logoUrl: String?,
        override val websiteUrl: String,
        override val signUpUrl: String,
        val cardMinChar: Int,
        val cardMaxChar: Int,
        override val cardMask: String,
        override val termsUrl: String,
    ) : LoyaltyCard(brandTitle, logoUrl, websiteUrl, cardMask, signUpUrl, termsUrl), Parcelable {
        // Reads fields in the same order as writeToParcel writes them
        constructor(parcel: Parcel) : this(
            schemeId = parcel.readString()!!,
            brandTitle = parcel.readString()!!,
            logoUrl = parcel.readString(),
            websiteUrl = parcel.readString()!!,
            signUpUrl = parcel.readString()!!,
            cardMinChar = parcel.readInt(),
            cardMaxChar = parcel.readInt(),
            cardMask = parcel.readString()!!,
            termsUrl = parcel.readString()!!,
        )

        /**
         * Writes seven strings, with the two ints between signUpUrl and cardMask. Reads are
         * positional and readInt is not readString, so moving the ints in only one of the two
         * places corrupts every value after them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(schemeId)
            parcel.writeString(brandTitle)
            parcel.writeString(logoUrl)
            parcel.writeString(websiteUrl)
            parcel.writeString(signUpUrl)
            parcel.writeInt(cardMinChar)
            parcel.writeInt(cardMaxChar)
            parcel.writeString(cardMask)
            parcel.writeString(termsUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<UnlinkedCard> {
            override fun createFromParcel(parcel: Parcel): UnlinkedCard {
                return UnlinkedCard(parcel)
            }

            override fun newArray(size: Int): Array<UnlinkedCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
