/*
 * Common interface the vault wrappers implement for reading and writing named string values.
 */
package app.vault;

public abstract class SecureVault
{
  abstract public boolean isOpen();
  abstract public String getValue(String name);
  abstract public void putValue(String name, String value);
}
