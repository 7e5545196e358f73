/*
 * Builds the sign-in view binding from the first child of the activity's content frame, which
 * exists only after the layout has been set.
 */
package com.alleno.security.activities

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.alleno.security.databinding.ActivitySigninBinding

class SignInBindingFactory :
    (ComponentActivity) -> ActivitySigninBinding {

    override fun invoke(activity: ComponentActivity): ActivitySigninBinding {
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        return ActivitySigninBinding.bind(root)
    }
}
