/*
 * Mutable parameter bundle where only Mobile and the JsonObject details default to null, so the
 * other three must be passed.
 */
package com.alleno.security.models

import com.google.gson.JsonObject

data class FullAuditParams (
    var Mobile : String? = null,
    var fullauditDetails: JsonObject?= null,
    var image : String?,
    var comment : String?,
    var userName : String?

        )
