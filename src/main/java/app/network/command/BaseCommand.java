/*
 * Base for all commands: subclasses implement execute(), and the constructor rejects a null
 * listener before any subclass code runs.
 */
package app.network.command;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseCommand implements Command {

    public BaseCommand(CommandListener commandListener) {
        Intrinsics.checkNotNullParameter(commandListener, "commandListener");
        new WeakReference<>(commandListener);
    }

    public abstract void execute();

    /**
     * Each concrete command declares its own sub-interface of this type for its callbacks.
     */
    public interface CommandListener {

    }
}
