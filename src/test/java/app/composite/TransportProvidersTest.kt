/*
 * Checks CompositeHolder as a provider: with a trailing 18 its get builds a TransportRuntime from
 * scheduler and uploader providers plus the initializer, and with 0 it yields a JobInfoScheduler
 * that posts to the system JobScheduler.
 */
package app.composite

import android.animation.ValueAnimator
import android.app.job.JobScheduler
import app.dispatch.TransportFixture
import com.bumptech.glide.c_2
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.android.datatransport.runtime.backends.BackendRegistry
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler
import com.google.firebase.messaging.t_2
import common.SchedulerProvider
import inject.InstanceFactory
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import store.EventStoreProvider
import upload.UploaderProvider

@RunWith(RobolectricTestRunner::class)
class TransportProvidersTest {

    @Test
    fun kind18BuildsTheRuntimeFromItsProvidersOtherKindsTheJobScheduler() {
        val fixture = TransportFixture()
        val cct = fixture.context("cct")
        // Persisting first gives the initializer a stored context to schedule when the runtime is
        // built.
        fixture.store.persist(cct, fixture.event)
        // The executor runs each task on the calling thread, so the assertions need no waiting.
        val executor = Executor { it.run() }
        val registry = BackendRegistry { null }
        val initializer = t_2().apply { r = executor; s = fixture.store; t = fixture.workScheduler }
        val runtime = CompositeHolder(SchedulerProvider(executor, registry, fixture.workScheduler, fixture.store),
            UploaderProvider(fixture.context, registry, fixture.store, fixture.workScheduler, executor), initializer, 18).get()
        assertEquals(TransportRuntime::class.java, runtime.javaClass)
        // Building the runtime runs the initializer, which schedules the stored context.
        assertEquals(listOf(cct), fixture.scheduled)
        val holder = CompositeHolder(InstanceFactory(fixture.context), EventStoreProvider(fixture.context), c_2(intArrayOf(), ValueAnimator()), 0)
        (holder.get() as JobInfoScheduler).schedule(cct, 1)
        // Scheduling the stored context once leaves one pending job in the system JobScheduler.
        assertEquals(1, fixture.context.getSystemService(JobScheduler::class.java)!!.allPendingJobs.size)
    }
}
