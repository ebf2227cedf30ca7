package app.core;

/**
 * Retained scope component contract; implementations cache per-scope objects.
 */
public abstract class FragmentComponent implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, k.b.a.c.c.c.c_2, dagger.hilt.internal.GeneratedComponent {
}
