/*
 * Abstract application-level component combining start-up initialization, the service provider and
 * the retained-component builder entry point.
 */
package app.core;

import app.network.ServiceProvider;

public abstract class ServiceComponent implements AppInitializer, ServiceProvider, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
