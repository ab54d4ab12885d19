package com.velneno.common.data.remote.util

/**
 * The result of a request as the app passes it on: a [status], the [data] (null when the call
 * failed or has not run yet) and, on failure, the [CustomException] that says why.
 *
 * The failure is read under three names ([message], [exception], [error]); they are the same
 * value. IDLE is the state before a request runs or after its result was consumed.
 */
data class Resource<out T>(
    val status: Status,
    val data: T?,
    val message: CustomException? = null
) {
    enum class Status { SUCCESS, ERROR, LOADING, IDLE }

    val exception: CustomException? get() = message
    val error: CustomException? get() = message

    fun isSuccess(): Boolean = status == Status.SUCCESS
    fun isError(): Boolean = status == Status.ERROR
    fun isLoading(): Boolean = status == Status.LOADING

    val isSuccess: Boolean @JvmName("isSuccessState") get() = isSuccess()
    val isError: Boolean @JvmName("isErrorState") get() = isError()
    val isLoading: Boolean @JvmName("isLoadingState") get() = isLoading()

    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data)

        fun <T> error(exception: CustomException, data: T? = null): Resource<T> =
            Resource(Status.ERROR, data, exception)

        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data)

        /** Nothing requested yet; every name below gives this same state. */
        fun <T> idle(): Resource<T> = Resource(Status.IDLE, null)
        fun <T> init(): Resource<T> = idle()
        fun <T> initial(): Resource<T> = idle()
        fun <T> over(): Resource<T> = idle()
        fun <T> empty(): Resource<T> = idle()
        fun <T> clean(): Resource<T> = idle()
    }
}
