package com.alleno.security.fragments;

import androidx.fragment.app.Fragment;

import com.alleno.security.databinding.ActivityAuditScreenBinding;

import f.v.a;

/**
 * Builds the audit screen binding for the fragment's current view.
 */
public final class BindingFactory extends l.z.d.m_2
	implements l.z.c.l_2 {
	public final a m(Fragment fragment) {
		// requireView throws when the fragment has no view.
		return ActivityAuditScreenBinding.bind(fragment.requireView());
	}

	@Override
	public Object m(Object fragment) {
		return m((Fragment) fragment);
	}

	public BindingFactory() {
		super(1);
	}
}
