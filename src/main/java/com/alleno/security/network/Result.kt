/*
 * A sealed hierarchy, so a when over Success, Error and Failure needs no else branch. out variance
 * lets a Success<User> stand as a Result<User, E> for any E.
 */
package com.alleno.security.network

/**
 * The outcome of a suspend API call: the success body, the server's error body with its HTTP code,
 * or the failure that kept any answer from arriving.
 */
sealed class Result<out S, out E> {
    data class Success<S>(val body: S) : Result<S, Nothing>()

    data class Error<E>(val body: E?, val code: Int) : Result<Nothing, E>()

    data class Failure(val error: Throwable) : Result<Nothing, Nothing>()
}

typealias ApiResult<S, E> = Result<S, E>
