// Stand-in for RxJava 2's lambda observer, handing on to RxJava's own.
package observers

import connectivity.ApplicationEvent
import io.reactivex.Observer
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver

class ConsumerObserver(onNext: (ApplicationEvent) -> Unit) : Observer<Any> by LambdaObserver<Any>(
    Consumer { onNext(it as ApplicationEvent) },
    Functions.ON_ERROR_MISSING,
    Functions.EMPTY_ACTION,
    Functions.emptyConsumer(),
)
