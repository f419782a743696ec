/*
 * Runs one deferred action when run is called: kind picks the branch, and owner, payload and extra
 * hold that branch's inputs, cast back to the types the branch expects. Kinds 0 to 3 and 8 pass
 * media queue, format and DRM events to listeners, and kinds 4 and 5 deliver a call's result to
 * its callback. Kind 6 starts an emoji metadata load, 7 handles an intent and completes a task, 9
 * requests a pixel copy, 10 runs a task and logs its failure, and 11 stores trace data. Kind 12
 * and every unlisted kind schedule a transport event and report to the callback set only by the
 * secondary constructor.
 */
package app.dispatch

import android.content.Intent
import android.util.Pair
import android.view.PixelCopy
import android.view.View
import android.view.Window

import callbacks.Callback
import callbacks.ExecutorCallbackCall
import cct.CctBackend
import collect.ListBuilder
import collect.ListSnapshot
import drm.DrmEventDispatcher
import drm.DrmSessionEventListener
import emoji.BackgroundDefaultLoader
import events.EventDispatcher
import fonts.LoadingCallback
import loading.MetadataLoaderCallback
import persistence.PersistEventTask
import scheduling.EventScheduler
import source.MediaLoadData
import source.MediaPeriodId
import source.MediaSourceEventListener
import tracking.MediaPeriodQueueTracker

import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService

import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.SpanId
import io.sentry.b1_2
import io.sentry.j2_2
import io.sentry.android.core.internal.util.j_2
import io.sentry.android.replay.ScreenshotRecorder
import io.sentry.cache.g_2
import io.sentry.config.a_2
import io.sentry.internal.debugmeta.c_2
import io.sentry.protocol.s_2

import retrofit2.Response

import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor

/**
 * All three inputs are stored as Any?, so a wrong type for the chosen kind shows up as a
 * ClassCastException from run, not at construction.
 */
class SwitchRunnable(
    val owner: Any?,
    val payload: Any?,
    val extra: Any?,
    val kind: Int,
) : Runnable {

  /**
   * Always builds kind 12, so run takes the else branch. Scheduler, context and event go into
   * owner, payload and extra, the same order that branch casts them back from.
   */
  constructor(
      scheduler: EventScheduler,
      transportContext: TransportContext,
      callback: TransportScheduleCallback,
      event: EventInternal,
  ) : this(
      owner = scheduler,
      payload = transportContext,
      extra = event,
      kind = 12,
  ) {
    this.callback = callback
  }

  /**
   * Only the secondary constructor sets this. Objects made with the primary constructor keep null,
   * and the else branch's ?. calls then report to no one.
   */
  private var callback: TransportScheduleCallback? = null

  override fun run() {
    when (kind) {
      0 -> {
        val queue = owner as MediaPeriodQueue
        val periods = (payload as ListBuilder).build()
        val collector = queue.analyticsCollector
        // The !! throws NullPointerException if the collector has no player yet, before the
        // tracker is changed.
        val player = collector.player!!
        val tracker = collector.queueTracker
        tracker.mediaPeriodQueue = ListSnapshot.copyOf(periods)
        // With an empty queue, the playing and reading periods keep their old values. Otherwise
        // the first queued period becomes the playing one, and extra, which must then be a
        // non-null MediaPeriodId, becomes the reading one.
        if (!periods.isEmpty()) {
          tracker.playingMediaPeriod = periods.get(0) as MediaPeriodId?
          tracker.readingMediaPeriod = extra as MediaPeriodId
        }
        // The lookup runs only when no current period is recorded, so an existing value survives a
        // queue update.
        if (tracker.currentPlayerMediaPeriod == null) {
          tracker.currentPlayerMediaPeriod =
              MediaPeriodQueueTracker.findCurrentPlayerMediaPeriodInQueue(
                  player,
                  tracker.mediaPeriodQueue,
                  tracker.playingMediaPeriod,
                  tracker.period,
              )
        }
        // Runs on every call, empty queue included, against the player's current timeline.
        tracker.updateMediaPeriodTimelines(player.getCurrentTimeline())
      }

      1 -> {
        val collector = ((owner as c_2).outer as MediaSourceList).eventListener
        // The pair holds the window index first and the optional period id second. The cast to Int
        // throws if first is null.
        val eventParameters = payload as Pair<*, *>
        collector.onDownstreamFormatChanged(
            eventParameters.first as Int,
            eventParameters.second as MediaPeriodId?,
            extra as MediaLoadData,
        )
      }

      // Unpacks the pair the same way as kind 1, but reports a DRM session manager error instead
      // of a format change.
      2 -> {
        val collector = ((owner as c_2).outer as MediaSourceList).eventListener
        val eventParameters = payload as Pair<*, *>
        collector.onDrmSessionManagerError(
            eventParameters.first as Int,
            eventParameters.second as MediaPeriodId?,
            extra as Exception,
        )
      }

      // The window index and period id come from the dispatcher, not from the payload, which here
      // is the listener itself.
      3 -> {
        val dispatcher = owner as DrmEventDispatcher
        val windowIndex = dispatcher.windowIndex
        val error = extra as Exception
        (payload as DrmSessionEventListener)
            .onDrmSessionManagerError(windowIndex, dispatcher.mediaPeriodId, error)
      }

      4 -> {
        val call = (owner as c_2).outer as ExecutorCallbackCall
        // Cancellation is checked at delivery time. A call canceled after its response arrived
        // still reaches the callback as an IOException with message Canceled, and extra is not
        // read in that case.
        val canceled = call.delegate.isCanceled()
        val callback = payload as Callback
        if (canceled) {
          callback.onFailure(call, IOException("Canceled"))
        } else {
          callback.onResponse(call, extra as Response<*>)
        }
      }

      // Passes the throwable on as given, without the cancellation check of kind 4.
      5 -> {
        val call = (owner as c_2).outer as ExecutorCallbackCall
        (payload as Callback).onFailure(call, extra as Throwable)
      }

      6 -> {
        val loader = owner as BackgroundDefaultLoader
        val callback = payload as MetadataLoaderCallback
        val worker = extra as ThreadPoolExecutor
        // Any Throwable from creating the config, setting the executor or starting the load goes
        // to onFailed, and the worker is shut down. On success the worker keeps running and is
        // also handed to the LoadingCallback.
        try {
          // A null result is turned into a RuntimeException so it takes the same failure path as
          // any other error.
          val config = a_2.create(loader.context)
              ?: throw RuntimeException(
                  "EmojiCompat font provider not available on this device."
              )
          val metadataLoader = config.metadataLoader
          // The executor is set under the loader's lock, and this happens before load is called.
          synchronized(metadataLoader.lock) {
            metadataLoader.executor = worker
          }
          metadataLoader.load(LoadingCallback(callback, worker))
        } catch (t: Throwable) {
          callback.onFailed(t)
          worker.shutdown()
        }
      }

      7 -> {
        val intent = payload as Intent
        val completion = extra as TaskCompletionSource<Any?>
        val service = owner as EnhancedIntentService
        // setResult(null) runs even when handleIntent throws, so the task is completed either way.
        // The exception still propagates out of run afterwards.
        try {
          service.handleIntent(intent)
        } finally {
          completion.setResult(null)
        }
      }

      // Works like kind 3 but for media source events: the dispatcher supplies the window index
      // and period id, and extra supplies the load data.
      8 -> {
        val dispatcher = owner as EventDispatcher
        val windowIndex = dispatcher.windowIndex
        val loadData = extra as MediaLoadData
        (payload as MediaSourceEventListener)
            .onDownstreamFormatChanged(
                windowIndex,
                dispatcher.mediaPeriodId,
                loadData,
            )
      }

      9 -> {
        val window = payload as Window
        val target = extra as View
        val recorder = owner as ScreenshotRecorder
        // contentChanged is cleared before the request. If the request throws, the error is logged
        // as a warning and lastCaptureSuccessful is cleared.
        try {
          recorder.contentChanged.set(false)
          // The result listener is delivered through the recorder's main looper handler, so
          // completion is handled on that handler's thread, not on this one.
          PixelCopy.request(
              window,
              recorder.screenshot,
              j_2(1, recorder, target),
              recorder.mainLooperHandler.handler,
          )
        } catch (t: Throwable) {
          recorder.options.getLogger()
              .log(
                  SentryLevel.WARNING,
                  "Failed to capture replay recording",
                  t,
              )
          recorder.lastCaptureSuccessful.set(false)
        }
      }

      10 -> {
        val task = owner as Runnable
        val options = payload as SentryOptions
        val name = extra as String
        // Exceptions from the task are logged at ERROR level with the task's name and are not
        // rethrown.
        try {
          task.run()
        } catch (t: Throwable) {
          options.getLogger().log(SentryLevel.ERROR, "Failed to execute task $name", t)
        }
      }

      11 -> {
        val observer = owner as g_2
        // Both paths store under the same trace.json name. A span context passed in is stored
        // unchanged, and its origin is not set.
        val spanContext = payload as j2_2?
        if (spanContext == null) {
          // No span context given: build one from the scope's trace and span ids.
          val traceContext = (extra as b1_2).propagationContext
          val trace =
              j2_2(
                  traceContext.primary as s_2,
                  traceContext.secondary as SpanId,
                  "default",
                  null,
              )
          // Only a context built here gets the origin auto.
          trace.origin = "auto"
          observer.store(trace, "trace.json")
        } else {
          observer.store(spanContext, "trace.json")
        }
      }

      else -> {
        val transportContext = payload as TransportContext
        val backendName = transportContext.backendName
        val event = extra as EventInternal
        val scheduler = owner as EventScheduler
        val logger = EventScheduler.logger
        // A missing backend is logged, not thrown. Exceptions from decorate or from the critical
        // section are logged by message and not rethrown. The callback gets the failure, or null on
        // success.
        try {
          val backend = scheduler.backendRegistry.get(backendName)
          if (backend == null) {
            val message = "Transport backend '$backendName' is not registered"
            logger.warning(message)
            // Not thrown; the failure goes to the callback.
            callback?.onSchedule(IllegalArgumentException(message))
          } else {
            // If the registered backend is not a CctBackend, this cast throws ClassCastException.
            // The catch below logs it and passes it to the callback.
            val decorated = (backend as CctBackend).decorate(event)
            val task = PersistEventTask(scheduler, transportContext, decorated)
            // The callback hears of success only after runCriticalSection returns without
            // throwing.
            scheduler.guard.runCriticalSection(task)
            callback?.onSchedule(null)
          }
        } catch (e: Exception) {
          logger.warning("Error scheduling event " + e.message)
          callback?.onSchedule(e)
        }
      }
    }
  }
}
