/*
 * Start-up hook that the application component implements; BaseApplication calls it from onCreate.
 */
package app.core;

import com.banking.IFSApplication;

public interface AppInitializer {
    public void initialize(IFSApplication app);
}
