/*
 * Bundles four sub-models of one screen into a single hand-written Parcelable. writeToParcel
 * writes the sub-models one after another. CREATOR reads them back in the same order using the
 * creators that parcelize generates.
 */
package plus.credit

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class TalriMexUiModel(
    val headerUiModel: TalriMexHeaderUiModel,
    val introUiModel: TalriMexIntroUiModel,
    val creditUiModel: TalriMexDetailUiModel,
    val faqBoxUiModel: TalriMexFaqBoxUiModel,
): Parcelable {

    /**
     * A parcel carries no field names, so this order (header, intro, credit, faq box) must match
     * createFromParcel exactly, and swapping any two would misread the data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        headerUiModel.writeToParcel(parcel, flags)
        introUiModel.writeToParcel(parcel, flags)
        creditUiModel.writeToParcel(parcel, flags)
        faqBoxUiModel.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TalriMexUiModel> {
        override fun createFromParcel(parcel: Parcel): TalriMexUiModel {
            return TalriMexUiModel(
                headerUiModel = parcelableCreator<TalriMexHeaderUiModel>().createFromParcel(parcel),
                introUiModel = parcelableCreator<TalriMexIntroUiModel>().createFromParcel(parcel),
                creditUiModel = parcelableCreator<TalriMexDetailUiModel>().createFromParcel(parcel),
                faqBoxUiModel = parcelableCreator<TalriMexFaqBoxUiModel>().createFromParcel(parcel)
            )
        }

        /**
         * Used when arrays of this type are unparcelled, and each entry starts as null.
         */
        override fun newArray(size: Int): Array<TalriMexUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
