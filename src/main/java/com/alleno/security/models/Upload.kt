/*
 * Records one uploaded image URL and its uploader, typed Any, as Serializable.
 */
package com.alleno.security.models

import java.io.Serializable

data class Upload(val imageurl: String,
                  val uploadedBy: Any) : Serializable
