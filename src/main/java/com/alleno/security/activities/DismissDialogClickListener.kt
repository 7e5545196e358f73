/*
 * Click listener that dismisses the dialog it was given, no matter which view was clicked.
 */
package com.alleno.security.activities

import android.view.View
import androidx.appcompat.app.AlertDialog

class DismissDialogClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
