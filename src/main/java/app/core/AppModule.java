/*
 * Empty module object that ApplicationComponent stores and only null-checks.
 */
package app.core;

public final class AppModule {

}
