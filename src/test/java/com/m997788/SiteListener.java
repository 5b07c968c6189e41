package com.m997788;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import stubserver.SiteServer;

/**
 * Starts the site stand-in before any test class loads config/Constant (which reads site.url once),
 * so every test of the run talks to the same local site. Set in pom.xml's surefire configuration.
 */
public class SiteListener extends RunListener {

	@Override
	public void testRunStarted(Description description) throws Exception {
		SiteServer.start();
	}
}
