/*
 * getPath returns as soon as one step yields a path. dataColumn turns any query failure into null,
 * so the copy step still runs.
 */
package com.alleno.security.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * Turns a picked image's Uri into a file path that the screens can read. A file Uri gives its own
 * path; a content Uri gives the provider's data column when it names a file the app can read (under
 * scoped storage another app's file often can't be), or else a copy of the content in the app's cache folder.
 */
class UriPathResolver {
    companion object {
        fun getPath(context: Context, uri: Uri): String? {
            if ("file".equals(uri.scheme, ignoreCase = true)) return uri.path
            if (!"content".equals(uri.scheme, ignoreCase = true)) return null
            dataColumn(context, uri)?.takeIf { File(it).canRead() }?.let { return it }
            // The name keeps only the text after the last slash of the Uri's last segment. A
            // segment "images/42" gives picked_42, and a Uri with no segments gives picked_file.
            val copy = File(context.cacheDir, "picked_" + (uri.lastPathSegment ?: "file").substringAfterLast('/'))
            // If the provider returns no stream, the result is null and nothing is written.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> copy.outputStream().use { source.copyTo(it) } }
            return copy.path
        }

        private fun dataColumn(context: Context, uri: Uri): String? = try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                val index = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                // getColumnIndex returns -1 when the provider has no DATA column, and moveToFirst
                // returns false on an empty result. Both give null.
                if (index >= 0 && it.moveToFirst()) it.getString(index) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
