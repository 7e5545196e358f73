/*
 * Builds the article view binding from the first child of the content frame, so it works only once
 * the activity's layout has been set.
 */
package com.alleno.security.activities

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.alleno.security.databinding.ActivityViewArticleBinding

class ViewArticleBindingFactory :
    (ComponentActivity) -> ActivityViewArticleBinding {
    override fun invoke(activity: ComponentActivity): ActivityViewArticleBinding {
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        return ActivityViewArticleBinding.bind(root)
    }
}
