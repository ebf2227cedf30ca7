package app.core;

/**
 * Contract for supplying view model providers keyed by name.
 */
public abstract class ViewComponent implements k.b.a.c.b.c.b, k.b.b.a {
}
