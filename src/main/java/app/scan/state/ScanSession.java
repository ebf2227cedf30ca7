package app.scan.state;

import app.surface.u1;

/**
 * Provides the shared scan state.
 */
public class ScanSession {

    public static ScanState instance = new ScanState();

    /**
     * Returns the shared state only for the section u1.g maps to 0; every other section gets null.
     */
    public synchronized static ScanState getInstance(int section) {
        // only the first section holds a scan state
        switch (u1.g(section)) {
            case 0:
                return instance;
        }
        return null;
    }

}
