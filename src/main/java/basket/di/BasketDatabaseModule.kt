package basket.di

import android.app.Application
import androidx.room.Room
import com.renvalio.basketapi.data.BasketDatabase
import u50.BasketCountsDao
import u50.BasketMetadataDao

/**
 * Provides the basket Room database (cached basket metadata and counts) and its DAOs.
 */
object BasketDatabaseModule {

  internal fun provideBasketDatabase(application: Application): BasketDatabase =
    Room.databaseBuilder(application, BasketDatabase::class.java, "je-basket-db")
      .build()

  internal fun provideBasketMetadataDao(database: BasketDatabase): BasketMetadataDao = database.basketMetadataDao()

  internal fun provideBasketCountsDao(database: BasketDatabase): BasketCountsDao = database.basketCountsDao()
}
