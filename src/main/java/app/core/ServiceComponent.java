package app.core;

import app.network.ServiceProvider;

/**
 * Root component contract combining initialization and service access.
 */
public abstract class ServiceComponent implements AppInitializer, ServiceProvider, k.b.a.c.c.c.a, dagger.hilt.internal.GeneratedComponent {
}
