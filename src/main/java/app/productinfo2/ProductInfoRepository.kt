/*
 * Fetches one product's info for a given menu from ProductInfoService. It uses the configured
 * country code in lowercase and returns a Result instead of throwing.
 */
package app.productinfo2

import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.text3.lowercaseName
import com.renvalio.menu.productinfo.network.api.ProductInfoService
import com.renvalio.menu.productinfo.network.model.ProductInfo
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.error
import result.success

public class ProductInfoRepository(
  private val productInfoService: ProductInfoService,
  private val coroutineDispatchers: DispatcherSet,
  private val countryCode: CountryCode,
) {
  public suspend fun getProductInfo(productId: String, menuId: String): Result2<Throwable, ProductInfo> =
    withContext(coroutineDispatchers.defaultDispatcher) {
      return@withContext try {
        success(
          productInfoService.getProductInfo(
            countryCode.lowercaseName(),
            productId,
            menuId,
          ),
        )
      } catch (exception: Throwable) {
        error(exception)
      }
    }
}
