package com.alleno.security.newActivites;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;

import com.alleno.security.databinding.ActivityFullProfileBinding;

/**
 * Creates the ActivityFullProfileBinding used by the binding delegate in FullProfileActivity.
 */
public final class ProfileBindingFactory extends l.z.d.m_2 implements l.z.c.l_2 {
    public ProfileBindingFactory() {
        super(1);
    }

    public final f.v.a bind(@NonNull androidx.activity.ComponentActivity activity) {
        return ActivityFullProfileBinding.bind(by.kirich1409.viewbindingdelegate.g.a.a(activity));
    }

    @Override
    public Object m(Object activity) {
        return bind((ComponentActivity) activity);
    }
}
