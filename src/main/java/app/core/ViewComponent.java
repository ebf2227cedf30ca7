/*
 * Abstract view-model-level Hilt component; ScopeModule implements it with an empty view-model
 * map.
 */
package app.core;

public abstract class ViewComponent implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
