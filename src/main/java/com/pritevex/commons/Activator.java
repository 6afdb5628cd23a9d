package com.pritevex.commons;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The bundle's activator: the OSGi framework hands it the context on start and takes it back on
 * stop.
 */
public class Activator implements BundleActivator {

	private static BundleContext context = null;

	public static BundleContext getContext() {

		return context;
	}

	@Override
	public void start(BundleContext bundleContext) throws Exception {

		context = bundleContext;
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {

		context = null;
	}
}
