/*
 * Gives view models a coroutine scope on the main thread and a LiveData helper for loading a
 * Resource. The helper first posts Loading, then posts the Resource the loader returns, or an
 * Error if the loader throws. Each posted value goes through a mapper. The scope is cancelled when
 * the view model is cleared.
 */
package app.event

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.banking.helpers2.AppUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {
    /**
     * Using Dispatchers.Main lets the launched blocks assign LiveData.value directly instead of
     * calling postValue.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main)
    val tag = javaClass.simpleName

    /**
     * This overload is for LiveData that holds the Resource itself, so it passes an identity
     * mapper.
     */
    fun <T> MutableLiveData<Resource<T>>.loadResource(valueLoader: suspend () -> Resource<T>) =
        loadResource(valueLoader) { it }

    fun <T, R> MutableLiveData<R>.loadResource(
        valueLoader: suspend () -> Resource<T>,
        mapper: (Resource<T>) -> R
    ) {
        scope.launch {
            value = mapper(Resource.Loading())
            try {
                valueLoader().apply {
                    // The qualified receiver is needed because inside apply, this refers to the
                    // returned Resource and not to the LiveData.
                    this@loadResource.value = mapper(this)
                }
            } catch (e: Exception) {
                AppUtils.logError(tag, "Error while loading resource from view model", e)
                value = mapper(Resource.Error(e))
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels every coroutine launched in scope, including loaders that are still running.
        scope.cancel(CancellationException("${javaClass.simpleName} has been cleared"))
    }
}
