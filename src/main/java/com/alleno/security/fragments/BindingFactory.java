/*
 * Binds the audit screen layout onto a fragment's existing root view, for the view binding
 * delegate in AuditScreenFragment.
 */
package com.alleno.security.fragments;

import androidx.fragment.app.Fragment;

import com.alleno.security.databinding.ActivityAuditScreenBinding;

import androidx.viewbinding.ViewBinding;

public final class BindingFactory extends kotlin.jvm.internal.Lambda
	implements kotlin.jvm.functions.Function1 {
	public final ViewBinding invoke(Fragment fragment) {
		return ActivityAuditScreenBinding.bind(fragment.requireView());
	}

	@Override
	public Object invoke(Object fragment) {
		return invoke((Fragment) fragment);
	}

	public BindingFactory() {
		super(1);
	}
}
