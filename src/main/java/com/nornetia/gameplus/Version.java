/*
 * Holds one version string as a public compile-time constant.
 */
package com.nornetia.gameplus;

public class Version {
	public static final String VERSION="0.0.0.1";
}
