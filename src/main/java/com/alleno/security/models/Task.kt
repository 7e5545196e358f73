/*
 * Holds one task's text fields and the uploads made against it; Upload is also Serializable, so
 * the whole task can be serialized.
 */
package com.alleno.security.models

import java.io.Serializable
import java.util.ArrayList

data class Task(val category: String,
                val createdAt: String,
                val description: String,
                val imageUrl: String,
                val parameter: String,
                val taskId: String,
                val title: String,
                val units: String,
                val uploads: ArrayList<Upload>) : Serializable
