/*
 * A generic wrapper with a status and a message, whose data defaults to null when it is not
 * supplied.
 */
package com.alleno.security.models

data class BaseResponse<T>(val status: String, val message: String, val data: T? = null)
