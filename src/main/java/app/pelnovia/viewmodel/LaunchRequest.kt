package app.pelnovia.viewmodel

import androidx.lifecycle.MutableLiveData
import app.event.BaseViewModel
import app.event.Resource

/**
 * Runs a mobile cash request in the view model's scope: liveData gets Loading first, then the
 * request's result (or Error if it throws).
 */
fun <T> BaseViewModel.launchRequest(liveData: MutableLiveData<Resource<T>>, request: suspend () -> Resource<T>) =
    liveData.loadResource(request)

/**
 * Same as above, but every state is passed through wrapper (e.g. into SingleUseContent) before it
 * is posted.
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> BaseViewModel.launchRequest(liveData: MutableLiveData<R>, request: suspend () -> Resource<T>, wrapper: (Resource<T>) -> Any?) =
    liveData.loadResource(request) { wrapper(it) as R }
