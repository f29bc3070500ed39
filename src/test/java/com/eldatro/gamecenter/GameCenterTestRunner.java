package com.eldatro.gamecenter;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with the stand-in backend loaded once for the whole test run: test classes with
 * other configurations get other sandboxes, and each would otherwise start its own copy.
 */
public class GameCenterTestRunner extends RobolectricTestRunner {

	public GameCenterTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("com.eldatro.gamecenter.standin").build();
	}
}
