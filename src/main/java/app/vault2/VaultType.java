package app.vault2;

/*
 * Indicates what type of vault it is
 */

public enum VaultType {
	NAME_VALUE_PAIR,
	DB_ROW,
	TOKENIZER,
	OBJECT_VAULT
}
