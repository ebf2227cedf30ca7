/*
 * Gson-mapped holder for a url, a context string and a useDynamicUrl flag; all three have no
 * default and stay null when the JSON omits them.
 */
package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import com.google.gson.annotations.SerializedName;

public class ApigeeConfig implements FIConfiguration {

	@SerializedName("url")
	private String url;
	@SerializedName("context")
	private String context;
	@SerializedName("useDynamicUrl")
	private Boolean useDynamicUrl;

	public String getContext() {
		return context;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Returns a boxed Boolean, so it can be null; unboxing it into a primitive boolean throws
	 * NullPointerException.
	 */
	public Boolean useDynamicUrl() {
		return useDynamicUrl;
	}
}
