/*
 * Bundles a token, a task id and that task's image strings.
 */
package com.alleno.security.models

import java.util.ArrayList

data class UploadTaskImages(
    val token: String,
    val taskId: String,
    val images: ArrayList<String>
)
