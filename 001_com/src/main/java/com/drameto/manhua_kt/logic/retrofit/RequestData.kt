package com.drameto.manhua_kt.logic.retrofit

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call

/**
 * One request of a Kotlin screen: the call set by api / setApi runs off the main thread; onStart,
 * then onSuccess with the parsed body (null for an empty one) or onError with the message and the
 * HTTP status (-1 when no answer came) run on the scope's thread.
 */
class RequestBuilder<T> {

    @set:JvmName("assignApi")
    var api: Call<T>? = null

    internal var start: () -> Unit = {}
    internal var success: (T?) -> Unit = {}
    internal var error: (String, Int) -> Unit = { _, _ -> }

    fun setApi(call: Call<T>) {
        api = call
    }

    fun onStart(block: () -> Unit) {
        start = block
    }

    fun onSuccess(block: (T?) -> Unit) {
        success = block
    }

    fun onError(block: (String, Int) -> Unit) {
        error = block
    }
}

fun <T> requestData(scope: CoroutineScope, block: RequestBuilder<T>.() -> Unit) {
    val request = RequestBuilder<T>().apply(block)
    val call = request.api ?: return
    scope.launch {
        request.start()
        val response = try {
            withContext(Dispatchers.IO) { call.execute() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            request.error(e.message ?: e.toString(), -1)
            return@launch
        }
        if (response.isSuccessful) {
            request.success(response.body())
        } else {
            request.error(response.message(), response.code())
        }
    }
}

@JvmName("requestDataInScope")
fun <T> CoroutineScope.requestData(block: RequestBuilder<T>.() -> Unit) = requestData(this, block)
