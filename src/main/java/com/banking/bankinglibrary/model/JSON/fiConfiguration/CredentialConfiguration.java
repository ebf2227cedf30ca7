/*
 * Gson model for credential rules: how a user ID is masked, and password length bounds plus
 * pattern validators. Nested sections start as default instances, so their getters return non-null
 * objects unless the JSON sets that key to an explicit null. The validator list has no default and
 * is null when the key is absent.
 */
package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CredentialConfiguration implements FIConfiguration {

	@SerializedName("userId")
	private UserIDConfiguration userId = new UserIDConfiguration();

	@SerializedName("password")
	private PasswordConfiguration password = new PasswordConfiguration();

	public PasswordConfiguration getPassword() {
		return password;
	}

	public UserIDConfiguration getUserId() {
		return userId;
	}

	/**
	 * When keys are absent, a mask uses "*" as its character, a length of 4 and leading false.
	 */
	public static class Mask {

		@SerializedName("character")
		private String character = "*";

		@SerializedName("length")
		private int length = 4;

		@SerializedName("leading")
		private boolean leading;

		public String getCharacter() {
			return character;
		}

		public int getLength() {
			return length;
		}

		public boolean isLeading() {
			return leading;
		}
	}

	public static class PasswordConfiguration {

		@SerializedName("length")
		private Length length = new Length();

		@SerializedName("validators")
		private List<PasswordValidator> passwordValidators;

		public Length getLength() {
			return length;
		}

		public List<PasswordValidator> getPasswordValidators() {
			return passwordValidators;
		}

		/**
		 * Both bounds default to 0 when absent, and nothing here checks that minimum does not
		 * exceed maximum.
		 */
		public static class Length {

			@SerializedName("minimum")
			private int minimumLength;

			@SerializedName("maximum")
			private int maximumLength;

			public int getMaximumLength() {
				return maximumLength;
			}

			public int getMinimumLength() {
				return minimumLength;
			}
		}
	}

	/**
	 * The pattern defaults to an empty string and the label to a default LocalizationLabel, so
	 * neither getter returns null unless the JSON nulls them.
	 */
	public static class PasswordValidator {

		@SerializedName("pattern")
		private String pattern = "";

		@SerializedName("label")
		private LocalizationLabel label = new LocalizationLabel();

		public LocalizationLabel getLabel() {
			return label;
		}

		public String getPattern() {
			return pattern;
		}
	}

	public static class UserIDConfiguration {

		@SerializedName("mask")
		private Mask mask = new Mask();

		public Mask getMask() {
			return mask;
		}
	}
}
