package com.alleno.security.fragments;

import com.alleno.security.utils.MapHelper;

import kotlin.jvm.functions.Function0;

/**
 * One shared instance; every call to invoke returns a new MapHelper.
 */
final class UtilsFactory extends kotlin.jvm.internal.Lambda<MapHelper> implements Function0<MapHelper> {
	public static final UtilsFactory INSTANCE;

	static {
		UtilsFactory utilsFactory = new UtilsFactory();
		INSTANCE = utilsFactory;
	}

	@Override
	public final MapHelper invoke() {
		return new MapHelper();
	}

	UtilsFactory() {
		super(0);
	}
}
