// Stand-in for the country entry of the WOA SMS sign-in SDK (com.snda.woa.android), which no
// registry serves: only the dialling code is kept.
package com.snda.woa.android;

public class Country {
	private final String code;

	public Country(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
