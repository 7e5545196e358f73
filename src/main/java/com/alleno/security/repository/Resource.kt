/*
 * success sets only data and error sets only errorBody, so error(null) leaves both fields null.
 */
package com.alleno.security.repository

import okhttp3.ResponseBody

/** A fetched value, or the error body the server sent instead. */
data class Resource<out T>(val data: T?, val errorBody: ResponseBody?) {
    companion object {
        fun <T> success(data: T): Resource<T> = Resource(data, null)

        fun <T> error(errorBody: ResponseBody?): Resource<T> = Resource(null, errorBody)
    }
}
