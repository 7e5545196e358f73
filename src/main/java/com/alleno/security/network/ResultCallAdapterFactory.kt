/*
 * Wraps Retrofit calls so their outcome arrives as a Result. get accepts only Call<Result<S, E>>:
 * S becomes the body type Retrofit converts, and a converter is fetched for E. ResultCallAdapter
 * wraps each Call in a ResultCall. That class forwards everything to the real call and turns every
 * response or failure into a Result, delivered inside a successful Response.
 */
package com.alleno.security.network

import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets ApiService return Result<S, E> from suspend methods: the call never throws, a 2xx body
 * becomes Success, any other answer Error (its body converted to E), and a failure Failure.
 */
class ResultCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Any other return type yields null, so Retrofit asks its next adapter factory.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != Result::class.java || resultType !is ParameterizedType) return null
        val successType = getParameterUpperBound(0, resultType)
        // For Call<Result<User, ApiError>>, successType is User and the converter targets
        // ApiError. A null skipPast searches every registered converter.
        val errorConverter = retrofit.nextResponseBodyConverter<Any>(null, getParameterUpperBound(1, resultType), annotations)
        return ResultCallAdapter(successType, errorConverter)
    }

    private class ResultCallAdapter(
        private val successType: Type,
        private val errorConverter: Converter<ResponseBody, Any>
    ) : CallAdapter<Any, Call<Result<Any, Any>>> {
        /**
         * Retrofit converts a 2xx body to this type, so S, not Result, decides which converter
         * runs.
         */
        override fun responseType(): Type = successType

        override fun adapt(call: Call<Any>): Call<Result<Any, Any>> = ResultCall(call, errorConverter)
    }

    private class ResultCall(
        private val delegate: Call<Any>,
        private val errorConverter: Converter<ResponseBody, Any>
    ) : Call<Result<Any, Any>> {

        override fun enqueue(callback: Callback<Result<Any, Any>>) {
            delegate.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // Every HTTP answer, 4xx and 5xx included, reaches the caller through
                    // onResponse; this wrapper never calls callback.onFailure.
                    callback.onResponse(this@ResultCall, Response.success(toResult(response)))
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    // A failure such as a network error also arrives as a response, carrying
                    // Result.Failure.
                    callback.onResponse(this@ResultCall, Response.success(Result.Failure(t)))
                }
            })
        }

        override fun execute(): Response<Result<Any, Any>> = Response.success(
            try {
                // Only Exception subclasses are caught here; they become Failure instead of
                // propagating to the caller.
                toResult(delegate.execute())
            } catch (e: Exception) {
                Result.Failure(e)
            }
        )

        private fun toResult(response: Response<Any>): Result<Any, Any> {
            val body = response.body()
            // A 2xx with no body, such as 204, fails this test and becomes Error with code 204 and
            // a null body.
            if (response.isSuccessful && body != null) return Result.Success(body)
            val error = response.errorBody()?.let {
                try {
                    // An error body that cannot be converted gives a null body while keeping the
                    // HTTP code.
                    errorConverter.convert(it)
                } catch (e: Exception) {
                    null
                }
            }
            return Result.Error(error, response.code())
        }

        /**
         * Wraps a clone of the delegate with the same converter, so the copy can run on its own.
         */
        override fun clone(): Call<Result<Any, Any>> = ResultCall(delegate.clone(), errorConverter)

        /**
         * Execution and cancellation state all come from the delegate; this wrapper keeps none of
         * its own.
         */
        override fun isExecuted(): Boolean = delegate.isExecuted

        override fun cancel() = delegate.cancel()

        override fun isCanceled(): Boolean = delegate.isCanceled

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = delegate.timeout()
    }

    companion object {
        /**
         * The constructor is private, so instances come only from create().
         */
        fun create(): ResultCallAdapterFactory = ResultCallAdapterFactory()
    }
}
