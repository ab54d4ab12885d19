/*
 * Adapts Retrofit calls whose declared result is Resource<T>. Retrofit treats a suspend function
 * returning Resource<T> as one returning Call<Resource<T>>. The factory accepts only that shape,
 * and its adapter wraps each real call in a ResourceCall. ResourceCall runs the real call and
 * turns either a response or a thrown failure into a Resource through its two toResource
 * overloads. It always hands that Resource on inside a successful Response, while cancel, clone,
 * timeout and request pass straight through to the real call.
 */
package com.velneno.common.data.remote.util

import com.google.gson.stream.MalformedJsonException
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.SocketTimeoutException

/**
 * Lets a Retrofit service declare `suspend fun x(): Resource<T>`. A 2xx answer becomes a success
 * with the body; any other answer or a failed call becomes an error carrying the matching
 * [CustomException] (request URL, category and the parsed {"statusCode","message","error"} body).
 * The call itself never throws.
 */
class ResourceCallAdapterFactory : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // For example, Call<Resource<User>> passes both checks. Call<User> or Call<List<User>>
        // gets null, which leaves the method to other factories.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resourceType = getParameterUpperBound(0, returnType)
        if (getRawType(resourceType) != Resource::class.java || resourceType !is ParameterizedType) return null
        // In that example bodyType is User, the type that Retrofit's converter reads a 2xx body
        // into.
        val bodyType = getParameterUpperBound(0, resourceType)
        // The error converter is looked up once per service method and reused for every call of
        // that method.
        val errorConverter = retrofit.responseBodyConverter<BaseErrorResponse>(
            BaseErrorResponse::class.java, arrayOf()
        )
        // T is fixed to Any because the real type is only known at runtime, through bodyType.
        return ResourceCallAdapter<Any>(bodyType, errorConverter)
    }
}

private class ResourceCallAdapter<T>(
    private val bodyType: Type,
    private val errorConverter: Converter<ResponseBody, BaseErrorResponse>
) : CallAdapter<T, Call<Resource<T>>> {
    override fun responseType(): Type = bodyType
    override fun adapt(call: Call<T>): Call<Resource<T>> = ResourceCall(call, errorConverter)
}

private class ResourceCall<T>(
    private val delegate: Call<T>,
    private val errorConverter: Converter<ResponseBody, BaseErrorResponse>
) : Call<Resource<T>> {

    override fun enqueue(callback: Callback<Resource<T>>) {
        delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // Even an HTTP error arrives as a successful Response carrying an error Resource,
                // so a suspend caller gets a value instead of an exception.
                callback.onResponse(this@ResourceCall, Response.success(toResource(response)))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Network failures also go through onResponse; this class never calls the
                // callback's onFailure.
                callback.onResponse(this@ResourceCall, Response.success(toResource(t)))
            }
        })
    }

    override fun execute(): Response<Resource<T>> {
        val resource = try {
            toResource(delegate.execute())
        } catch (t: Exception) {
            // Only Exception is caught, so an Error thrown by the call still propagates.
            toResource(t)
        }
        return Response.success(resource)
    }

    private fun toResource(response: Response<T>): Resource<T> {
        // isSuccessful means a code from 200 to 299, so a 204 with no body gives a success with
        // null data.
        if (response.isSuccessful) return Resource.success(response.body())
        val url = response.raw().request.url.toString()
        val body = response.errorBody()?.let { errorBody ->
            // A body that is not the JSON error shape is left out rather than failing the call.
            try {
                errorConverter.convert(errorBody)
            } catch (e: Exception) {
                null
            }
        }
        val code = response.code()
        // Exact codes are checked before the 400..499 range. For example, 429 becomes
        // BadRequestException and 503 becomes NetworkServerException. A 304 is neither successful
        // nor in either range, so it becomes UnknownException with a message starting "HTTP 304".
        val exception = when {
            code == 400 -> BadRequestException(body, url, StatusCodeCategory.CLIENT_ERROR)
            // Unlike the other listed codes, 401 passes no category.
            code == 401 -> NetworkAuthenticationException(body, url)
            code == 403 -> NetworkForbiddenException(body, url, StatusCodeCategory.CLIENT_ERROR)
            code == 404 -> NetworkResourceNotFoundException(body, url, StatusCodeCategory.CLIENT_ERROR)
            code == 408 -> RequestTimeoutException(body, url, StatusCodeCategory.CLIENT_ERROR)
            code == 409 -> ConflictException(body, url, StatusCodeCategory.CLIENT_ERROR)
            code in 400..499 -> BadRequestException(body, url, StatusCodeCategory.CLIENT_ERROR)
            code >= 500 -> NetworkServerException(body, url, StatusCodeCategory.SERVER_ERROR)
            else -> UnknownException(body, "HTTP $code ${response.message()}", url)
        }
        return Resource.error(exception)
    }

    private fun toResource(t: Throwable): Resource<T> {
        val url = delegate.request().url.toString()
        // MalformedJsonException is an IOException, so its branch must stay above the IOException
        // one, or parse failures would be reported as no network. A socket timeout counts as
        // SERVER_ERROR, unlike an HTTP 408.
        val exception = when (t) {
            is SocketTimeoutException -> RequestTimeoutException(null, url, StatusCodeCategory.SERVER_ERROR)
            // A body that is not JSON fails in the parser, not on the network.
            is MalformedJsonException -> UnknownException(null, t.message, url)
            is IOException -> NoNetworkException(url)
            else -> UnknownException(null, t.message, url)
        }
        return Resource.error(exception)
    }

    /**
     * The clone wraps a clone of the delegate, so it keeps the same error mapping.
     */
    override fun clone(): Call<Resource<T>> = ResourceCall(delegate.clone(), errorConverter)
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
