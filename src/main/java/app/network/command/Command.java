/*
 * Marker interface with no members, implemented by BaseCommand and so by every command here.
 */
package app.network.command;

public interface Command {
}
