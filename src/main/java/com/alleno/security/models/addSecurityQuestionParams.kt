package com.alleno.security.models

import com.google.gson.JsonObject

/**
 * image is the Base64 photo; each question is an object with "question" and "answer".
 */
data class addSecurityQuestionParams(
    val Mobile: String?,
    val image: String?,
    val questions: List<JsonObject>
)
