package com.alleno.security.fragments;

import com.alleno.security.utils.MapHelper;

import l.z.c.a;

/**
 * One shared instance; every call to b returns a new MapHelper.
 */
final class UtilsFactory extends l.z.d.m_2<MapHelper> implements a<MapHelper> {
	public static final UtilsFactory INSTANCE;

	static {
		UtilsFactory utilsFactory = new UtilsFactory();
		INSTANCE = utilsFactory;
	}

	@Override
	public final MapHelper b() {
		return new MapHelper();
	}

	UtilsFactory() {
		super(0);
	}
}
