/*
 * Sends help-centre requests through two Retrofit APIs: customisation, deferred actions and flow
 * steps go to garleRenApi, while article actions and support requests go to proxyHelpApi.
 * Customisation and deferred actions report to listener callbacks; fetchCustomisation hands a
 * successful body to handleCustomisation, which decides what to store and what the listener
 * receives. Flow calls first split the URL into a path and a query map, then enqueue a
 * FlowCallback. FlowCallback maps the step response to display data and passes it to a listener
 * that resumes the suspended caller with a success or error result.
 */
package garleren

import app.support.SupportRequest
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import arrow.core.Either
import com.renvalio.helpcentre.network.LegacyGarleRenApi
import com.renvalio.helpcentre.network.form.SupportRequestResponse
import app.helpcontext.model.Action2
import app.helpcontext.model.ConsumeHelpApiFlowResponse
import app.helpcontext.model.Customisation
import app.helpcontext.model.DisplayData
import app.helpcontext.model.HelpConfig
import app.helpcontext.model.StepMapper
import app.helpcontext.model.StepResponse
import app.helpcontext.model.StepType
import app.config2.CountryCode
import eb0.GarleRenDisplay
import eb0.GarleRenError
import customisation.callback.ActionListener
import customisation.callback.CustomisationListener
import customisation.callback.DisplayListener
import app.logging3.CrashLogger
import app.logging3.DebugLog
import app.helpcentre.features.LiveChatAuthGate
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import result.Result as Result2
import result.error
import result.success
import errors.FaqError
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import zendesk.core.android.internal.serializer.AnySerializer
import qb0.CustomisationRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import app.text3.lowercaseName
import app.coroutine.DispatcherSet
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Performs requests against the Consumer Help API.
 */
class GarleRenApiService(
  private val countryCode: CountryCode,
  private val configuration: CustomisationRepository,
  private val crashLogger: CrashLogger,
  private val coroutineDispatchers: DispatcherSet,
  private val garleRenApi: LegacyGarleRenApi,
  private val proxyHelpApi: LegacyGarleRenApi,
  private val serializer: Json
) {

  fun fetchCustomisation(
    orderId: String?,
    message: String?,
    isOrderConfirmation: Boolean,
    origin: String?,
    customisationListener: CustomisationListener
  ) {
    // When the repository is disabled, no request is made and the listener gets the stored
    // customisation straight away.
    if (configuration.isEnabled) {
      requestCustomisation(orderId, message, origin, object : Callback<Customisation> {
        override fun onResponse(call: Call<Customisation>, response: Response<Customisation>) {
          if (response.isSuccessful) {
            handleCustomisation(response.body()!!, orderId, isOrderConfirmation, origin, customisationListener)
          } else {
            // An HTTP error is logged and reported but leaves the stored config alone; only a
            // transport failure below resets it.
            crashLogger.logHandledException(Exception("Customisation API fail"))
            customisationListener.onCustomisationError()
          }
        }

        override fun onFailure(call: Call<Customisation>, t: Throwable) {
          configuration.customisation.config = HelpConfig(false)
          customisationListener.onCustomisationError()
        }
      })
    } else {
      customisationListener.onCustomisationLoaded(configuration.customisation)
    }
  }

  fun handleCustomisation(
    customisation: Customisation,
    orderId: String?,
    isOrderConfirmation: Boolean,
    origin: String?,
    customisationListener: CustomisationListener
  ) {
    // The live chat authentication override is applied from every successful response, whether or
    // not personalised help is on.
    LiveChatAuthGate.apply {
      setOverrideEnabled(customisation.config.liveChatAuthenticationEnabled)
    }

    // Only personalised customisations are saved; otherwise the listener gets the stored
    // customisation (or its copy() when an order id is given) with its config replaced by
    // HelpConfig(false).
    if (customisation.config.isPersonalisedHelpEnabled) {
      configuration.saveCustomisation(customisation)
      customisationListener.onCustomisationLoaded(customisation)
    } else {
      val updatedCustomisation = if (orderId == null) {
        configuration.customisation
      } else {
        configuration.customisation.copy()
      }
      updatedCustomisation.config = HelpConfig(false)
      customisationListener.onCustomisationLoaded(updatedCustomisation)
    }
  }

  private fun requestCustomisation(
    orderId: String?,
    message: String?,
    origin: String?,
    callback: Callback<Customisation>
  ) {
    // The country code is sent lowercased, and the nullable order id, origin and message are
    // passed through as they are.
    garleRenApi.customisation(countryCode.lowercaseName(), orderId, origin, message).enqueue(callback)
  }


  /**
   * Runs on the default dispatcher; any exception from the call or its await becomes
   * Left(FaqError.CONSUMER_HELP_API_ERROR), and the cause is dropped.
   */
  suspend fun getArticleCustomisation(articleName: String, key: String?) =
    withContext(coroutineDispatchers.defaultDispatcher) {
      Either.catch {
        proxyHelpApi.getArticleActions(articleName, countryCode.lowercaseName(), key).await()
      }.mapLeft {
        FaqError.CONSUMER_HELP_API_ERROR
      }
    }

  fun fetchDeferredAction(url: String, listener: ActionListener) {
    // The URL is passed through whole, not split into path and query as the flow calls do.
    garleRenApi.getDeferredAction(url).enqueue(DeferredActionCallback(listener))
  }

  /**
   * Suspends until Retrofit invokes FlowCallback, so HTTP errors and transport failures come back
   * as error results rather than thrown exceptions.
   */
  suspend fun fetchGet(
    url: String
  ): Result2<GarleRenError, GarleRenDisplay> = suspendCoroutine {
    val call = splitUrl(url).let { garleRenApi.get(it.first, it.second) }
    call.enqueue(FlowCallback(ArticleResultListener(it)))
  }

  suspend fun postJson(
    url: String,
    data: Map<String, Any?>
  ): Result2<GarleRenError, GarleRenDisplay> {
    return suspendCoroutine {
      val call = splitUrl(url).let { postCustomisation(it.first, it.second, data) }
      call.enqueue(FlowCallback(DataResultListener(it)))
    }
  }

  /**
   * Example: "help/flow?step=2&x=a&x=b" splits into ["help/flow", "step=2&x=a&x=b"], giving
   * endpoint "help/flow" and {step: "2", x: "a+b"}. For "help/flow?" the trailing empty part is
   * dropped, which leaves an empty map. An empty URL or one made only of '?' leaves no parts, so
   * nonEmpty[0] throws.
   */
  private fun splitUrl(url: String): Pair<String, Map<String, String>> {
    val split = url.split(Regex("""\?"""))
    val nonEmpty = split.indexOfLast { it.isNotEmpty() }.let {
      if (it >= 0) {
        split.take(it + 1)
      } else {
        emptyList()
      }
    }.toTypedArray()
    val endPoint = nonEmpty[0]
    val queryParams = HashMap<String, String>()
    // Query parameters are read only when there is exactly one '?'; a URL with two or more yields
    // an empty map.
    if (nonEmpty.size == 2) {
      val uri = Uri.parse(url)
      for (query in uri.queryParameterNames) {
        // Repeated keys are merged into one value joined by "+".
        queryParams[query] = TextUtils.join("+", uri.getQueryParameters(query))
      }
    }
    return Pair(endPoint, queryParams)
  }


  /**
   * Builds the POST call without enqueuing it; the query map is sent alongside a JSON object body.
   */
  private fun postCustomisation(
    url: String,
    queryParams: Map<String, String>,
    data: Map<String, Any?>
  ): Call<ConsumeHelpApiFlowResponse> {
    // Null values are dropped before the map is serialised
    @Suppress("UNCHECKED_CAST")
    val body = serializer.encodeToString(
      MapSerializer(String.serializer(), AnySerializer),
      data.filterValues { it != null } as Map<String, Any>
    ).toRequestBody("application/json".toMediaType())
    return garleRenApi.post(url, queryParams, body)
  }


  /**
   * A non-2xx response is thrown as HttpException, so any Response returned is successful; errors
   * from the API call itself propagate to the caller.
   */
  suspend fun postSupportRequest(supportRequest: SupportRequest): Response<SupportRequestResponse> {
    return proxyHelpApi.postSupportRequest(countryCode.name.lowercase(), supportRequest).let {
      if (!it.isSuccessful) {
        throw HttpException(it)
      }
      return it
    }
  }

  inner class DeferredActionCallback(private val listener: ActionListener) : Callback<Action2> {
    override fun onResponse(call: Call<Action2>, response: Response<Action2>) {
      if (response.isSuccessful) {
        listener.onAction(response.body()!!)
      } else {
        listener.onError(response.code(), response.message())
      }
    }

    override fun onFailure(call: Call<Action2>, throwable: Throwable) {
      DebugLog.logThrowable(throwable)
      // A transport failure is reported with code -12 and the stack trace text as the reason, in
      // place of an HTTP status and message.
      listener.onError(-12, Log.getStackTraceString(throwable))
    }
  }

  inner class FlowCallback(private val flowListener: DisplayListener) :
    Callback<ConsumeHelpApiFlowResponse> {
    override fun onResponse(call: Call<ConsumeHelpApiFlowResponse>, response: Response<ConsumeHelpApiFlowResponse>) {
      if (response.isSuccessful) {
        val body = response.body()!!
        // Only the step response is converted; its type and the modals are passed on unchanged.
        val displayData = StepMapper.toDisplayData(body.stepResponse)
        flowListener.onDisplay(displayData, body.stepResponse.type, body.modals)
      } else {
        flowListener.onError(response.code(), response.message())
      }
    }

    override fun onFailure(call: Call<ConsumeHelpApiFlowResponse>, throwable: Throwable) {
      DebugLog.logThrowable(throwable)
      // A transport failure is reported with code -512 and the stack trace text.
      flowListener.onError(-512, Log.getStackTraceString(throwable))
    }
  }

  /**
   * Resumes the waiting coroutine with the outcome; a second call on the same listener would
   * throw, because a continuation can be resumed only once.
   */
  class ArticleResultListener(private val continuation: Continuation<Result2<GarleRenError, GarleRenDisplay>>) : DisplayListener {
    override fun onError(code: Int, reason: String) {
      continuation.resume(error(GarleRenError(code, reason)))
    }

    override fun onDisplay(displayData: DisplayData, responseType: StepType, modals: Map<String, StepResponse>) {
      continuation.resume(success(GarleRenDisplay(displayData, responseType, modals)))
    }
  }

  /**
   * Behaves the same as ArticleResultListener and is used for postJson.
   */
  class DataResultListener(private val continuation: Continuation<Result2<GarleRenError, GarleRenDisplay>>) : DisplayListener {
    override fun onError(code: Int, reason: String) {
      continuation.resume(error(GarleRenError(code, reason)))
    }

    override fun onDisplay(displayData: DisplayData, responseType: StepType, modals: Map<String, StepResponse>) {
      continuation.resume(success(GarleRenDisplay(displayData, responseType, modals)))
    }
  }


}
