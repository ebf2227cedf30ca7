/*
 * Checked exception that carries a message naming the missing metadata fields.
 */
package app.elrerel.metadata;

public class MibiException extends Exception {

    public MibiException(String s) {
        super(s);
    }

}
