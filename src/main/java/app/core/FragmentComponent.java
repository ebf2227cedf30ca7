package app.core;

/**
 * Retained scope component contract; implementations cache per-scope objects.
 */
public abstract class FragmentComponent implements k.b.a.b.a, k.b.a.c.c.a.a_2, k.b.a.c.c.c.c_2, k.b.b.a {
}
