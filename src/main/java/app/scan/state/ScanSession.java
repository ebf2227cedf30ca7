package app.scan.state;

import app.surface.EnumLookup;

/**
 * Provides the shared scan state.
 */
public class ScanSession {

    public static ScanState instance = new ScanState();

    /**
     * Returns the shared state only for the section EnumLookup.decrement maps to 0; every other section gets null.
     */
    public synchronized static ScanState getInstance(int section) {
        // only the first section holds a scan state
        switch (EnumLookup.decrement(section)) {
            case 0:
                return instance;
        }
        return null;
    }

}
