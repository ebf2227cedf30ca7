/*
 * Gson model holding the URL of the login branding image.
 */
package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UnSecureLoginImageConfiguration implements FIConfiguration {

	@SerializedName("image")
	private BrandingImage image = new BrandingImage();

	public BrandingImage getBrandingImage() {
		return image;
	}

	public static class BrandingImage {

		@SerializedName("url")
		private String url;

		/**
		 * Gets url
		 *
		 * @return A Text representation of url value
		 */
		public String getUrl() {

			// Normalizes an empty string to null and stores that back in the field, so callers
			// need only a null check; "" becomes null.
			if (url != null){

				if (TextUtils.isEmpty(url)){

					url = null;
				}
			}

			return url;
		}
	}
}
