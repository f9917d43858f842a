package app.payment3

import android.os.Parcel
import android.os.Parcelable
import order.tracking.ValueProvider

/**
 * Einzelne Zahlungsart.
 */
data class PaymentMethodItem(
    /** Zahlungsart (z.B. cash, creditcard, paypal, googlepay). */
    val paymentType: String,

    /** Anzeigename der Zahlungsart. */
    val displayName: String,

    /** ID der Auswahl. */
    val choiceId: String,

    /** Name der Auswahl. */
    val choiceName: String,

    /** Untertitel der Zahlungsart. */
    val subtitle: String,

    /** Kennzeichnung des Verhaltens der Zahlart. */
    val behaviour: String,

    /** URL des Icons der Zahlungsart. */
    val iconUrl: String,

    /** Gebühr der Zahlungsart. */
    val fee: Fee?,

    /** Quelle der Zahlungsart (siehe PaymentSource). */
    val source: PaymentSource,

    /** Kennzeichnung ob es sich um eine Online-Zahlung handelt. */
    val isOnlinePayment: Boolean,

    /** Darf für diese Zahlungsart ein Trinkgeld angegeben werden? */
    val isTippingForPaymentAllowed: Boolean,

    /** Ist bei dieser Zahlungsart keine Service-Fee fällig. */
    val hasNoServiceFeeForPayment: Boolean,

    /** Zusatzdaten für PayPal Zahlungsarten. */
    val additionalPaypalData: AdditionalPayPalData?,

    /** Enum, ob die hinterlegte Zahlungsart zur Auswahl steht. */
    val status: Availability,

    /** Hinterlegt, ob zu dieser Zahlungsart One-Click Daten hinterlegt sind. */
    val hasOneClickPaymentDetails: Boolean,

    /** Hinterlegt, ob zur Zahlungsart ein OneClick Payment möglich ist. */
    val supportsOneClickPayment: Boolean,

    /** Guthaben der Zahlungsart. */
    val balance: Int,

    /** Verwendbares Guthaben. */
    val availableBalance: Int,

    /** Auswahl weiterer Zahlungsmöglichkeiten. */
    val choice: Choice?,

    /** Kennzeichnung ob diese Zahlungsart neu ist. */
    val isNewPaymentMethod: Boolean,

    /** Kennzeichnung ob diese Zahlungsart als Default ausgewählt wird. */
    val isDefaultPreselected: Boolean,

    /** Text mit Hinweis für den User. */
    val message: Message?,

    /** Hier können Zahlungszusätze wie "Trinkgeld" oder "Service-Fee" ausgeschlossen werden. */
    val excludedPaymentCapabilities: List<PaymentCapability>,

    /** Ablaufdatum. */
    val expireDate: String,

    /** Auflistung der einzelnen Guthaben. */
    val balances: List<Balances>,

    /** Exakter Betrag für Barzahlung. */
    val cashExactAmount: Int?
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change to one side must
     * be mirrored on the other. Strings read with !! throw if a null was written. Enums come back
     * through valueOf(name), which throws on an unknown name. Each nullable object or Int is
     * preceded by a 0/1 presence flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else Fee(parcel),
        PaymentSource.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else AdditionalPayPalData(parcel),
        Availability.valueOf(
            parcel.readString()!!
        ),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else Choice(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else Message(parcel),
        mutableListOf<PaymentCapability>().apply {
            // The count written by writeToParcel comes first. A count of 0 yields an empty list,
            // and each entry is then read back as an enum constant name.
            repeat(parcel.readInt()) {
                add(
                    PaymentCapability.valueOf(
                        parcel.readString()!!
                    )
                )
            }
        },
        parcel.readString()!!,
        mutableListOf<Balances>().apply {
            // Each Balances consumes its own fields from the shared parcel, so entries must be
            // read in sequence, just as they were written.
            repeat(parcel.readInt()) {
                add(Balances(parcel))
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paymentType)
        dest.writeString(displayName)
        dest.writeString(choiceId)
        dest.writeString(choiceName)
        dest.writeString(subtitle)
        dest.writeString(behaviour)
        dest.writeString(iconUrl)
        // The 0/1 flag must be written before the nested fields, because the reader checks it
        // before building a Fee from the same parcel.
        if (fee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            fee.writeToParcel(dest, flags)
        }
        // Writes the constant name, not value, because the reader restores it with valueOf.
        // Renaming a constant breaks reading a parcel written under the old name.
        dest.writeString(source.name)
        dest.writeInt(if (isOnlinePayment) 1 else 0)
        dest.writeInt(if (isTippingForPaymentAllowed) 1 else 0)
        dest.writeInt(if (hasNoServiceFeeForPayment) 1 else 0)
        if (additionalPaypalData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            additionalPaypalData.writeToParcel(dest, flags)
        }
        dest.writeString(status.name)
        dest.writeInt(if (hasOneClickPaymentDetails) 1 else 0)
        dest.writeInt(if (supportsOneClickPayment) 1 else 0)
        // Plain Ints with no presence flag, since both fields are non-null.
        dest.writeInt(balance)
        dest.writeInt(availableBalance)
        if (choice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            choice.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isNewPaymentMethod) 1 else 0)
        dest.writeInt(if (isDefaultPreselected) 1 else 0)
        if (message == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            message.writeToParcel(dest, flags)
        }
        // The size goes first so the reader knows how many names to read. An empty list writes
        // only the 0.
        dest.writeInt(excludedPaymentCapabilities.size)
        for (item in excludedPaymentCapabilities) {
            dest.writeString(item.name)
        }
        dest.writeString(expireDate)
        dest.writeInt(balances.size)
        for (item in balances) {
            item.writeToParcel(dest, flags)
        }
        // A nullable Int cannot be written directly, so a flag is written and the value follows
        // only when it is present. For example, 500 is written as 1, 500, and null as 0.
        if (cashExactAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cashExactAmount)
        }
    }

    /**
     * Gebühr der Zahlart.
     */
    data class Fee(
        /** Wert der Gebühr. */
        val value: Double,

        /** Berechnungsart der Gebühr. */
        val calculation: String,

        /** Währung der Gebühr. */
        val currency: String?
    ) : Parcelable {
        /**
         * Only currency may be null, so it is the only field read without !!. Reads must match the
         * write order: value, calculation, currency.
         */
        constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readString()
        )

        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(value)
            dest.writeString(calculation)
            dest.writeString(currency)
        }

        /**
         * Android looks up a static field named CREATOR, and naming the companion this way exposes
         * it.
         */
        companion object CREATOR : Parcelable.Creator<Fee> {
            override fun createFromParcel(parcel: Parcel): Fee {
                return Fee(parcel)
            }

            override fun newArray(size: Int): Array<Fee?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Anzeige-Text, der dem Nutzer zu einer Zahlart gezeigt wird.
     */
    data class Message(
        /** Definiert, wie die Nachricht visuell dargestellt wird */
        val displayMode: MessageDisplayMode,

        /** Hinweistext für den User */
        val displayText: String
    ) : Parcelable {
        /**
         * displayMode travels as its constant name, matching valueOf on read.
         */
        constructor(parcel: Parcel) : this(
            MessageDisplayMode.valueOf(parcel.readString()!!),
            parcel.readString()!!
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(displayMode.name)
            dest.writeString(displayText)
        }

        companion object CREATOR : Parcelable.Creator<Message> {
            override fun createFromParcel(parcel: Parcel): Message {
                return Message(parcel)
            }

            override fun newArray(size: Int): Array<Message?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Definiert das Anzeigen des Message-Textes.
     */
    enum class MessageDisplayMode(override val value: String) : ValueProvider {
        /** Nachricht als Info darstellen */
        INFO("info"),

        /** Nachricht als Warnung darstellen */
        WARNING("warning"),

        /** Kein Anzeigemodus definiert */
        NONE(""),

        /**
         * This semicolon ends the constant list, which is required before the companion object.
         */
        ;

        companion object {
            /** Sucht den Eintrag anhand von value (ohne Groß-/Kleinschreibung), sonst default */
            fun fromValue(value: String?, default: MessageDisplayMode): MessageDisplayMode = entries.firstOrNull {
                // Matching ignores case on value, not on the constant name. For example,
                // fromValue("WARNING", INFO) returns WARNING. A null value never matches, so the
                // default is returned.
                it.value.equals(value, ignoreCase = true)
            } ?: default
        }
    }

    /**
     * Einzelnes Guthaben einer Zahlungsart.
     */
    data class Balances(
        val choiceId: String,
        val displayName: String,
        val type: String,
        val iconUrl: String,
        val balance: Int,
        val status: Availability,
        val availableBalance: Int,
        val expireTime: String,
        val excludedPaymentCapabilities: List<PaymentCapability>,
        val message: Message?
    ) : Parcelable {
        /**
         * The field order differs from the outer class (balance before status). Only writeToParcel
         * below defines the layout.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            Availability.valueOf(parcel.readString()!!),
            parcel.readInt(),
            parcel.readString()!!,
            mutableListOf<PaymentCapability>().apply {
                // Same count-then-names layout as in the outer class. A count of 0 yields an empty
                // list.
                repeat(parcel.readInt()) {
                    add(
                        PaymentCapability.valueOf(
                            parcel.readString()!!
                        )
                    )
                }
            },
            if (parcel.readInt() == 0) null else Message(parcel),
        )

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Must stay aligned field by field with the Parcel constructor above.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(choiceId)
            dest.writeString(displayName)
            dest.writeString(type)
            dest.writeString(iconUrl)
            dest.writeInt(balance)
            dest.writeString(status.name)
            dest.writeInt(availableBalance)
            dest.writeString(expireTime)
            dest.writeInt(excludedPaymentCapabilities.size)
            for (item in excludedPaymentCapabilities) {
                dest.writeString(item.name)
            }
            if (message == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                message.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Balances> {
            override fun createFromParcel(parcel: Parcel): Balances {
                return Balances(parcel)
            }

            override fun newArray(size: Int): Array<Balances?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Enum für Zahlungszusätze wie "Trinkgeld" oder "Service-Fee"
     */
    enum class PaymentCapability(override val value: String) : ValueProvider {
        /** Service-Fee ausschließen */
        SERVICE_FEE("serviceFee"),

        /** Trinkgeld ausschließen */
        DRIVER_TIP("driverTip"),

        /** Mitgliedschaft ausschließen */
        MEMBERSHIP("membership"),

        /** Stempelkarte ausschließen */
        STAMP_CARD("weldetor"),

        /** Mitgliedschafts-Abo ausschließen */
        MEMBERSHIP_SUBSCRIPTION("membershipSubscription"),

        /** Kein Zahlungszusatz definiert */
        NONE("")

        ;

        companion object {
            /** Sucht den Eintrag anhand von value (ohne Groß-/Kleinschreibung), sonst default */
            fun fromValue(value: String?, default: PaymentCapability = NONE): PaymentCapability = entries.firstOrNull {
                it.value.equals(value, ignoreCase = true)
            } ?: default
        }
    }

    /**
     * Auswahl für bestimme Zahlungsart.
     */
    data class Choice(
        val type: String,
        val displayName: String,
        val items: List<Item>
    ) : Parcelable {

        /**
         * Items are read one after another from the same parcel, using the count written before
         * them.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            mutableListOf<Item>().apply {
                repeat(parcel.readInt()) {
                    add(Item(parcel))
                }
            }
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
            dest.writeString(displayName)
            dest.writeInt(items.size)
            // Items are written with no presence flag, so every element must be non-null.
            for (item in items) {
                item.writeToParcel(dest, flags)
            }
        }

        data class Item(
            val displayName: String,
            val id: String,
            val iconUrl: String,
            val subtitle: String?
        ) : Parcelable {
            /**
             * Only subtitle is nullable. The other three strings throw on read if null was
             * written.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Order displayName, id, iconUrl, subtitle must match the constructor above.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(displayName)
                dest.writeString(id)
                dest.writeString(iconUrl)
                dest.writeString(subtitle)
            }

            companion object CREATOR : Parcelable.Creator<Item> {
                override fun createFromParcel(parcel: Parcel): Item {
                    return Item(parcel)
                }

                override fun newArray(size: Int): Array<Item?> {
                    return arrayOfNulls(size)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Choice> {
            override fun createFromParcel(parcel: Parcel): Choice {
                return Choice(parcel)
            }

            override fun newArray(size: Int): Array<Choice?> {
                return arrayOfNulls(size)
            }
        }

    }


    /**
     * Zusatzdaten für PayPal Zahlungsarten
     */
    data class AdditionalPayPalData(
        val clientKey: String,
        val merchantAccountId: String
    ) : Parcelable {
        /**
         * Both fields are read with !!, so a null written for either throws on read.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(clientKey)
            dest.writeString(merchantAccountId)
        }

        companion object CREATOR : Parcelable.Creator<AdditionalPayPalData> {
            override fun createFromParcel(parcel: Parcel): AdditionalPayPalData {
                return AdditionalPayPalData(parcel)
            }

            override fun newArray(size: Int): Array<AdditionalPayPalData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Enum, ob eine Zahlungsart zur Auswahl steht.
     */
    enum class Availability(override val value: String) : ValueProvider {
        /** Zahlungsart steht zur Auswahl. */
        AVAILABLE("available"),

        /** Zahlungsart steht nicht zur Auswahl. */
        UNAVAILABLE("unavailable")

        ;

        companion object {
            /** Sucht den Eintrag anhand von value (ohne Groß-/Kleinschreibung), sonst default */
            fun fromValue(value: String?, default: Availability = UNAVAILABLE): Availability = entries.firstOrNull {
                it.value.equals(value, ignoreCase = true)
            } ?: default
        }
    }

    /**
     * Enum für die Zahlungsart wie Barzahlung, Karte, Paypal etc.
     */
    enum class PaymentType(override val value: String) : ValueProvider {
        /** Barzahlung */
        CASH("cash"),

        /** Kreditkarte */
        CREDIT_CARD("creditcard"),

        /** PayPal */
        PAYPAL("paypal"),

        /** PayPal über Braintree */
        PAYPAL_BRAINTREE("paypal_braintree"),

        /** Google Pay */
        GOOGLE_PAY("googlepay"),

        /** Sofort/Klarna */
        KLARNA("sofort"),

        /** Keine Zahlart definiert */
        NONE("")

        ;

        companion object {
            /** Sucht den Eintrag anhand von value (ohne Groß-/Kleinschreibung), sonst default */
            fun fromValue(value: String?, default: PaymentType = NONE): PaymentType = entries.firstOrNull {
                it.value.equals(value, ignoreCase = true)
            } ?: default
        }
    }

    /**
     * Stored by constant name in the parcel, so renaming a constant breaks reading previously
     * written parcels.
     */
    enum class PaymentSource(override val value: String) : ValueProvider {
        /** Verfügbare Zahlart */
        AVAILABLE("available"),

        /** Gespeicherte Zahlart */
        SAVED("saved"),

        /** Keine Zahlart definiert */
        NONE("")

        ;

        companion object {
            /** Sucht den Eintrag anhand von value (ohne Groß-/Kleinschreibung), sonst default */
            fun fromValue(value: String?, default: PaymentSource): PaymentSource = entries.firstOrNull {
                it.value.equals(value, ignoreCase = true)
            } ?: default
        }
    }

    /**
     * Enum für den Provider der Zahlungsart.
     */
    enum class PaymentProvider(override val value: String) : ValueProvider {
        /** Kontoguthaben */
        ACCOUNT_CREDIT("accountcredit"),

        /** Payments with Apple Pay */
        APPLE_PAY("applepay"),

        /** LanraLia */
        JET_PAY("lanralia"),

        /** Payments with JetCredit. */
        JET_CREDIT("jetcredit"),

        /** Voucher Zahlungen */
        VOUCHER("voucher"),

        /** Keine Zahlart definiert */
        NONE("")

        ;

        companion object {
            /** Sucht den Eintrag anhand von value (ohne Groß-/Kleinschreibung), sonst default */
            fun fromValue(value: String?, default: PaymentProvider = NONE): PaymentProvider = entries.firstOrNull {
                it.value.equals(value, ignoreCase = true)
            } ?: default
        }
    }

    /**
     * Exposed as the static CREATOR field that Android uses to rebuild PaymentMethodItem
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<PaymentMethodItem> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodItem {
            return PaymentMethodItem(parcel)
        }

        /**
         * Returns an array of nulls that the framework fills in afterwards.
         */
        override fun newArray(size: Int): Array<PaymentMethodItem?> {
            return arrayOfNulls(size)
        }
    }

}
