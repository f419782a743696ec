// The transport runtime under the name this program imports, built by its generated factory.
package runtime

import com.google.android.datatransport.runtime.TransportRuntime_Factory
import com.google.android.datatransport.runtime.scheduling.Scheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.time.Clock

fun TransportRuntime(eventClock: Clock, uptimeClock: Clock, scheduler: Scheduler, uploader: Uploader, initializer: WorkInitializer): com.google.android.datatransport.runtime.TransportRuntime =
    TransportRuntime_Factory.newInstance(eventClock, uptimeClock, scheduler, uploader, initializer)
