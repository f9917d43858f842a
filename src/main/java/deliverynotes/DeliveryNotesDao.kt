package deliverynotes

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * The delivery notes table's queries (implemented by DeliveryNotesDaoImpl).
 */
@Dao
interface DeliveryNotesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(deliveryNotesEntity: DeliveryNotesEntity)

    @Query("SELECT * FROM delivery_notes WHERE city = :city AND postcode = :postcode AND address_line1 = :addressLine1 AND address_line2 = :addressLine2 AND address_line3 = :addressLine3 AND address_line4 = :addressLine4")
    fun observeByKey(
        city: String,
        postcode: String,
        addressLine1: String,
        addressLine2: String,
        addressLine3: String,
        addressLine4: String,
    ): Flow<DeliveryNotesEntity?>

    @Query("DELETE FROM delivery_notes WHERE city = :city AND postcode = :postcode AND address_line1 = :addressLine1 AND address_line2 = :addressLine2 AND address_line3 = :addressLine3 AND address_line4 = :addressLine4")
    suspend fun deleteByKey(
        city: String,
        postcode: String,
        addressLine1: String,
        addressLine2: String,
        addressLine3: String,
        addressLine4: String,
    )

    @Query("SELECT * FROM delivery_notes WHERE address_id = :addressId")
    fun observeByAddressId(addressId: Long?): Flow<DeliveryNotesEntity?>
}
