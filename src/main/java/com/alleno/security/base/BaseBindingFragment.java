/*
 * Fragment base that hands its layout resource id to Fragment, which inflates that layout as the
 * fragment's view.
 */
package com.alleno.security.base;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

public abstract class BaseBindingFragment<VB extends ViewBinding> extends Fragment
{
    public BaseBindingFragment(int contentLayoutId)
    {
        super(contentLayoutId);
    }
}
