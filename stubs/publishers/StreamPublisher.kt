// Stand-in for the Reactive Streams Publisher, without type arguments.
package publishers

import org.reactivestreams.Publisher

interface StreamPublisher : Publisher<Any>
