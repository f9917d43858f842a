/*
 * Models three display states for some content: loading, loaded with texts and benefit models, and
 * failed, each made parcelable by hand. Loading and Error are singletons that write a placeholder
 * int and return the same instance on read. Success writes its fields in a fixed order, and its
 * CREATOR reads them back in that same order. The sealed base has no CREATOR, so each concrete
 * variant's own creator restores it.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Loading, success and error states of the Find Out More content.
 */
sealed class GarteRexState : Parcelable {
    data object Loading : GarteRexState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The int 1 is a placeholder that the creator consumes before returning the singleton,
            // which keeps reads and writes in step.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Loading> = object : Parcelable.Creator<Loading> {
            override fun createFromParcel(source: Parcel): Loading {
                source.readInt() // Consume the value
                return Loading
            }

            override fun newArray(size: Int): Array<Loading?> = arrayOfNulls(size)
        }
    }

    data class Success(
        val title: String,
        val body: String,
        val benefitName: String?,
        val benefitList: List<GarteRexBenefitModelUiModel>,
        val faqBox: GarteRexFaqBoxModelUiModel?,
        val bottomText: String?,
        val buttonConfirmText: String?
    ) : GarteRexState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(body)
            dest.writeString(benefitName)
            // The list is length-prefixed and its elements are written directly, without class
            // names, so the reader must call GarteRexBenefitModelUiModel.CREATOR itself. Three
            // benefits write 3 followed by three payloads.
            dest.writeInt(benefitList.size)
            benefitList.forEach { it.writeToParcel(dest, flags) }
            // A 0 or 1 presence flag comes before the optional faqBox so the reader knows whether
            // a payload follows. A null faqBox writes just 0.
            if (faqBox == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                faqBox.writeToParcel(dest, flags)
            }
            dest.writeString(bottomText)
            dest.writeString(buttonConfirmText)
        }

        companion object CREATOR : Parcelable.Creator<Success> {
            /**
             * title and body are read with !! because they are non-null properties, so the writer
             * always stores a string for them.
             */
            override fun createFromParcel(source: Parcel): Success = Success(
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readInt().let { size ->
                    ArrayList<GarteRexBenefitModelUiModel>(size).apply {
                        // Exactly size elements are read, matching the count written by
                        // writeToParcel. The ArrayList is presized to that count.
                        for (i in 0 until size) {
                            add(GarteRexBenefitModelUiModel.CREATOR.createFromParcel(source))
                        }
                    }
                },
                if (source.readInt() != 0) {
                    GarteRexFaqBoxModelUiModel.CREATOR.createFromParcel(source)
                } else {
                    null
                },
                source.readString(),
                source.readString()
            )
            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
        }
    }

    data object Error : GarteRexState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Same placeholder scheme as Loading.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Error> = object : Parcelable.Creator<Error> {
            override fun createFromParcel(source: Parcel): Error {
                source.readInt() // Consume the value
                return Error
            }

            override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
        }
    }
}
