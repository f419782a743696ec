package app.quanonex.church.common.extension.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A trigger that runs action waitMs after its last call; each call cancels the pending one.
 */
fun debounceHandler(waitMs: Long, scope: CoroutineScope, action: () -> Unit): () -> Unit {
    var job: Job? = null
    return {
        job?.cancel()
        job = scope.launch {
            delay(waitMs)
            action()
        }
    }
}

/**
 * A failing child of block doesn't cancel this scope or its other children.
 */
fun CoroutineScope.launchWithSupervisorScope(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
): Job = launch(context) { supervisorScope { block() } }
