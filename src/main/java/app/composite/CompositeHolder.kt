/*
 * CompositeHolder is a multi-role holder: the kind integer and three untyped slots (primary,
 * secondary, tertiary) get a different meaning from each constructor, and each method casts the
 * slots back to the types its constructor stored. Calling a method meant for another kind fails
 * with a ClassCastException. In the scope-combining role (kind 3), primary holds a b1_2 and
 * secondary and tertiary hold S_2 scopes. Reads there look at tertiary, then secondary, then
 * primary, merge reads concatenate all three, and writes go through selectScope. In the media role
 * (kind 2), each forwarded event first calls updateEventDispatchers so the dispatchers carry the
 * current window and period.
 */
package app.composite

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measure
import androidx.core.content.res.ResourcesCompat.FontCallback
import anim.AnimatorCallback
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.Scheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.time.UptimeClock
import com.google.android.datatransport.runtime.time.WallTimeClock
import com.google.firebase.encoders.EncodingException
import common.KindComparator
import common.SchedulerProvider
import compat.FontLoader
import compat.MediaSourceEventDispatcher
import config.Plugin
import config.Registry
import constraint.ConstraintWidget
import constraint.ConstraintWidgetContainer
import core.CorePlugin
import drm.DrmEventDispatcher
import drm.DrmSessionEventListener
import encoders.ObjectEncoder
import encoding.DefaultObjectEncoder
import events.EventProcessorUtils
import extractor.DefaultExtractorInput
import extractor.DefaultExtractorsFactory
import extractor.Extractor
import inject.InstanceFactory
import installations.ResponseCode
import installations.TokenResult
import io.sentry.B1_2
import io.sentry.Breadcrumb
import io.sentry.H0_2
import io.sentry.ISpan
import io.sentry.ITransaction
import io.sentry.S_2
import io.sentry.Scope
import io.sentry.ScopeType
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.Session
import io.sentry.SpanId
import io.sentry.W_2
import io.sentry.Y0_2
import io.sentry.b1_2
import io.sentry.protocol.User
import io.sentry.util.CollectionUtils
import media.ParserException
import pool.Pool
import pool.SimplePool
import pools.PoolFactory
import pools.Poolable
import pools.Resetter
import protobuf.ProtobufEncoderContext
import provider.Provider
import receiver.NetworkReceiver
import runtime.TransportContext
import runtime.TransportRuntime
import session.SessionRecord
import source.ExtractorOutput
import source.LoadEventInfo
import source.MaskingMediaSource
import source.MaskingTimeline
import source.MediaLoadData
import source.MediaPeriodId
import source.MediaSourceEventListener
import store.EventStoreProvider
import text.Subtitle
import tracing.Baggage
import upload.UploaderProvider
import upstream.DataReader
import util.Checks
import util.Util
import webvtt.WebvttCueInfo
import widget.DrawableManager

import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.IOException
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Queue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.ranges.IntRange

// `kind` selects which role an instance plays.
class CompositeHolder : MediaSourceEventListener, DrmSessionEventListener, S_2, Pool, Registry, Subtitle, Provider {

    /**
     * Only clone (kind 3), get (kind 18) and the constructors that take a kind branch on this
     * value. Every other method relies on the slot types alone.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Meaning depends on kind, for example the b1_2 for kind 3, the Context for kinds 8 and 10,
     * the cue list for kind 14, or the event dispatcher for kind 2.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Meaning depends on kind, for example the isolation S_2 for kind 3, the TypedArray for kind
     * 8, the chosen Extractor for kind 1, or the DRM dispatcher for kind 2.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Meaning depends on kind, for example the current S_2 for kind 3, the sorted cue times for
     * kind 14, the SimplePool for kind 9, or the extractor input for kind 1.
     */
    @JvmField
    var tertiary: Any? = null

    companion object {
        @JvmField
        var instance: CompositeHolder? = null

        /**
         * Wraps the styled attributes in a kind 8 holder, passing 0 as the default style resource.
         * The caller must call recycle() once it has finished reading.
         */
        @JvmStatic
        fun obtainStyledAttributes(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int): CompositeHolder {
            return CompositeHolder(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
        }
    }

    /**
     * All three slots start null. For example, buildTransportContext would report both backendName
     * and priority missing until primary and tertiary are filled, and only primary has a setter
     * here.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * copy() uses this constructor with kind 3 to build a new combined scope from a shared b1_2
     * and two copied scopes.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Kind 14 builds a cue table, and any other kind builds a plugin registry. In the registry,
     * primary holds the given items, secondary starts as an empty plugin list, and tertiary is the
     * in-progress set that configurePlugin uses to detect cycles.
     */
    constructor(kind: Int, items: ArrayList<*>) {
        this.kind = kind
        when (kind) {
            14 -> {
                // The list is copied, so later changes to items do not reach getCues.
                primary = Collections.unmodifiableList(ArrayList<Any?>(items))
                // Each cue takes two slots, start then end, so cue i lives at indices 2i and 2i+1.
                secondary = LongArray(items.size * 2)
                for (i in 0 until items.size) {
                    val cueInfo = items[i] as WebvttCueInfo
                    val index = i * 2
                    val cueTimes = secondary as LongArray
                    cueTimes[index] = cueInfo.startTimeUs
                    cueTimes[index + 1] = cueInfo.endTimeUs
                }
                val cueTimes = secondary as LongArray
                // The sorted times go into a separate array so the pairs in secondary stay aligned
                // with their cues. For example, cues [0,5] and [2,3] give secondary [0,5,2,3] and
                // tertiary [0,2,3,5].
                val sortedTimes = Arrays.copyOf(cueTimes, cueTimes.size)
                tertiary = sortedTimes
                Arrays.sort(sortedTimes)
            }
            else -> {
                primary = items
                secondary = ArrayList<Any?>(items.size)
                tertiary = HashSet<Any?>(3)
            }
        }
    }

    /**
     * Kind 7 stores an argument index range, one unbox method per argument and a box method. No
     * method here reads them.
     */
    constructor(argumentRange: IntRange, unboxMethods: Array<Method?>, boxMethod: Method?) {
        kind = 7
        primary = argumentRange
        secondary = unboxMethods
        tertiary = boxMethod
    }

    /**
     * Kind 1 selects an extractor lazily: secondary stays null until initExtractor picks one, and
     * tertiary holds the latest input.
     */
    constructor(extractorsFactory: DefaultExtractorsFactory) {
        kind = 1
        primary = extractorsFactory
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 12 collects animator states. The AnimatorCallback receives this holder and is
            // added as a listener to every animator passed to addState.
            12 -> {
                primary = ArrayList<Any?>()
                secondary = null
                tertiary = AnimatorCallback(this, 8)
            }
            else -> {
                // Fresh trace context with new ids and no baggage.
                this.kind = 4
                // Any kind other than 12 ends up as kind 4, whatever value was passed.
                primary = io.sentry.protocol.s_2()
                secondary = SpanId()
                tertiary = null
            }
        }
    }

    /**
     * Kind 8 pairs a Context with a TypedArray so the resource getters can resolve references
     * through AppCompatResources.
     */
    constructor(context: Context, typedArray: TypedArray) {
        kind = 8
        primary = context
        secondary = typedArray
    }

    /**
     * Kind 0 stores a fresh TwilightState in tertiary along with the context and location manager.
     */
    constructor(context: Context, locationManager: LocationManager) {
        kind = 0
        tertiary = TwilightState()
        primary = context
        secondary = locationManager
    }

    /**
     * Kind 19 reuses one Measure object across every measure call, and tertiary is the container
     * that solveLinearSystem lays out.
     */
    constructor(container: ConstraintWidgetContainer) {
        kind = 19
        primary = ArrayList<Any?>()
        secondary = Measure()
        tertiary = container
    }

    /**
     * Kind 10 keeps what unregister needs: the context for the receiver, the ConnectivityManager,
     * and the t_2 whose r and t members are unregistered.
     */
    constructor(callbacks: com.google.firebase.messaging.t_2, connectivityManager: ConnectivityManager, context: Context) {
        kind = 10
        tertiary = callbacks
        secondary = connectivityManager
        primary = context
    }

    /**
     * Builds a kind 4 trace context from another one. The trace id and span id objects are shared,
     * while a new Baggage is built from the original's key values, mutable flag and logger.
     */
    constructor(other: CompositeHolder) {
        val traceId = other.primary as io.sentry.protocol.s_2
        val spanId = other.secondary as SpanId
        val baggage = other.tertiary as Baggage?
        val baggageCopy: Baggage?
        if (baggage != null) {
            baggageCopy = Baggage(baggage.keyValues, baggage.mutable, baggage.logger)
        } else {
            baggageCopy = null
        }
        kind = 4
        primary = traceId
        secondary = spanId
        tertiary = baggageCopy
    }

    /**
     * Kind 9 is a factory-backed pool: tertiary stores idle items, primary creates new ones and
     * secondary resets released ones.
     */
    constructor(pool: SimplePool, factory: PoolFactory, resetter: Resetter) {
        kind = 9
        tertiary = pool
        primary = factory
        secondary = resetter
    }

    /**
     * Both dispatchers start at window 0 with no period id. The first event for another window or
     * period replaces them in updateEventDispatchers.
     */
    constructor(mediaSource: MaskingMediaSource) {
        kind = 2
        tertiary = mediaSource
        primary = MediaSourceEventDispatcher(mediaSource.eventDispatcher.listenerAndHandlers, 0, null)
        secondary = DrmEventDispatcher(mediaSource.drmEventDispatcher.listenerAndHandlers, 0, null)
    }

    /**
     * Kind 5 with no data; secondary stays null.
     */
    constructor(sentryComponent: io.sentry.android.core.w_2) {
        kind = 5
        primary = sentryComponent
        secondary = null
        tertiary = null
    }

    /**
     * Kind 5 with a byte array in secondary.
     */
    constructor(sentryComponent: io.sentry.android.core.w_2, data: ByteArray?) {
        kind = 5
        primary = sentryComponent
        secondary = data
        tertiary = null
    }

    /**
     * Every DRM and load callback follows the same order: refresh the dispatchers for this window
     * and period first, then dispatch, so listeners see the right ids.
     */
    override fun onDrmSessionManagerError(windowIndex: Int, mediaPeriodId: MediaPeriodId?, error: Exception) {
        updateEventDispatchers(windowIndex, mediaPeriodId)
        (secondary as DrmEventDispatcher).drmSessionManagerError(error)
    }

    /**
     * Maps are merged global, then isolation, then current, so for a duplicate key the current
     * scope's value wins. For example, global tag a=1 and current a=2 give a=2.
     */
    override fun getTags(): ConcurrentHashMap<Any?, Any?> {
        val map = ConcurrentHashMap<Any?, Any?>()
        map.putAll(CollectionUtils.newConcurrentHashMap((primary as b1_2).tags)!!)
        map.putAll((secondary as S_2).getTags())
        map.putAll((tertiary as S_2).getTags())
        return map
    }

    /**
     * Takes an idle item from the pool, and if the pool is empty asks the factory for a new one.
     * Either way a Poolable item is marked as not released before it is returned.
     */
    override fun acquire(): Any? {
        var item: Any? = (tertiary as SimplePool).acquire()
        if (item == null) {
            item = (primary as PoolFactory).create()
            if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                Log.v("FactoryPools", "Created new " + item!!.javaClass)
            }
        }
        if (item is Poolable) {
            item.getVerifier().isReleased = false
        }
        return item
    }

    /**
     * This is the total number of start and end times, twice the cue count, not the number of
     * cues.
     */
    override fun getEventTimeCount(): Int {
        return (tertiary as LongArray).size
    }

    /**
     * Processors from all three scopes are combined and sorted. Every element must be Comparable,
     * or the sort throws a ClassCastException.
     */
    override fun getEventProcessorsWithOrder(): MutableList<Any?> {
        val list = CopyOnWriteArrayList<Any?>()
        list.addAll((primary as b1_2).eventProcessors)
        list.addAll((secondary as S_2).getEventProcessorsWithOrder())
        list.addAll((tertiary as S_2).getEventProcessorsWithOrder())
        Collections.sort(list as MutableList<Comparable<Any>>)
        return list
    }

    /**
     * With a null request type, selectScope returns the scope named by the options' default scope
     * type.
     */
    override fun setPropagationContext(propagationContext: CompositeHolder) {
        selectScope(null).setPropagationContext(propagationContext)
    }

    /**
     * Attachments are concatenated in global, isolation, current order with no de-duplication.
     */
    override fun getAttachments(): CopyOnWriteArrayList<Any?> {
        val list = CopyOnWriteArrayList<Any?>()
        list.addAll((primary as b1_2).getAttachments())
        list.addAll((secondary as S_2).getAttachments())
        list.addAll((tertiary as S_2).getAttachments())
        return list
    }

    /**
     * The view is built over all three context maps and the default scope type, instead of a
     * merged copy.
     */
    override fun getContexts(): io.sentry.protocol.Contexts {
        val global = primary as b1_2
        return io.sentry.CombinedContextsView(global.contexts, (secondary as S_2).getContexts(), (tertiary as S_2).getContexts(), global.options.getDefaultScopeType())
    }

    override fun withPropagationContext(callback: Y0_2): CompositeHolder {
        return selectScope(null).withPropagationContext(callback)
    }

    /**
     * Returns the first non-null screen, looking at current, then isolation, then global.
     */
    override fun getScreen(): String? {
        return (tertiary as S_2).getScreen() ?: (secondary as S_2).getScreen() ?: (primary as b1_2).screen
    }

    override fun withTransaction(callback: Scope.IWithTransaction) {
        selectScope(null).withTransaction(callback)
    }

    /**
     * Only the isolation and current scopes get the id; the global b1_2 is left unchanged.
     */
    override fun setLastEventId(eventId: io.sentry.protocol.s_2) {
        (secondary as S_2).setLastEventId(eventId)
        (tertiary as S_2).setLastEventId(eventId)
    }

    /**
     * Format changes go through the media dispatcher after the same window and period refresh.
     */
    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaPeriodId?, mediaLoadData: MediaLoadData) {
        updateEventDispatchers(windowIndex, mediaPeriodId)
        (primary as MediaSourceEventDispatcher).downstreamFormatChanged(correctMediaLoadData(mediaLoadData))
    }

    override fun setLevel(level: SentryLevel) {
        selectScope(null).setLevel(level)
    }

    /**
     * A scope's fingerprint counts only when non-empty. An empty list in current falls through to
     * isolation and then to global.
     */
    override fun getFingerprint(): List<Any?> {
        return (tertiary as S_2).getFingerprint().ifEmpty { (secondary as S_2).getFingerprint().ifEmpty { (primary as b1_2).fingerprint } }
    }

    override fun getUser(): User? {
        return (tertiary as S_2).getUser() ?: (secondary as S_2).getUser() ?: (primary as b1_2).user
    }

    /**
     * Same merge order as getTags, so current-scope extras override isolation and global ones.
     */
    override fun getExtras(): MutableMap<Any?, Any?> {
        val map = ConcurrentHashMap<Any?, Any?>()
        map.putAll((primary as b1_2).extras)
        map.putAll((secondary as S_2).getExtras())
        map.putAll((tertiary as S_2).getExtras())
        return map
    }

    /**
     * Reuses the ordered merge and then unwraps each entry through EventProcessorUtils.
     */
    override fun getEventProcessors(): CopyOnWriteArrayList<Any?> {
        return EventProcessorUtils.unwrap(getEventProcessorsWithOrder() as CopyOnWriteArrayList<*>)
    }

    override fun onDrmKeysLoaded(windowIndex: Int, mediaPeriodId: MediaPeriodId?) {
        updateEventDispatchers(windowIndex, mediaPeriodId)
        (secondary as DrmEventDispatcher).drmKeysLoaded()
    }

    /**
     * Returns the first non-null name, in current, isolation, global order.
     */
    override fun getTransactionName(): String? {
        return (tertiary as S_2).getTransactionName() ?: (secondary as S_2).getTransactionName() ?: (primary as b1_2).getTransactionName()
    }

    /**
     * The error and the canceled flag are passed through unchanged after the dispatcher refresh.
     */
    override fun onLoadError(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
        updateEventDispatchers(windowIndex, mediaPeriodId)
        (primary as MediaSourceEventDispatcher).loadError(loadEventInfo, correctMediaLoadData(mediaLoadData), error, wasCanceled)
    }

    override fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        updateEventDispatchers(windowIndex, mediaPeriodId)
        (primary as MediaSourceEventDispatcher).loadStarted(loadEventInfo, correctMediaLoadData(mediaLoadData))
    }

    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        updateEventDispatchers(windowIndex, mediaPeriodId)
        (primary as MediaSourceEventDispatcher).loadCompleted(loadEventInfo, correctMediaLoadData(mediaLoadData))
    }

    /**
     * The specs and animator are stored together as a c_2 in the state list, and the shared
     * callback listens to every added animator.
     */
    fun addState(specs: IntArray, animator: ValueAnimator) {
        val tuple = com.bumptech.glide.c_2(specs, animator)
        animator.addListener(tertiary as AnimatorCallback)
        (primary as ArrayList<Any?>).add(tuple)
    }

    /**
     * Runs only when tracing is enabled and the event's wrapped throwable holds an inner
     * throwable. The combined condition is true only when wrapped is non-null and
     * wrapped.throwable is non-null.
     */
    fun assignTraceContext(event: B1_2) {
        val global = primary as b1_2
        if (global.options.isTracingEnabled()) {
            val wrapped = event.throwable
            var throwable: Throwable? = wrapped
            if ((if (throwable != null) wrapped.throwable else throwable) != null) {
                val map = global.throwableToSpan
                if (throwable != null) {
                    throwable = wrapped.throwable
                }
                io.sentry.util.Objects.requireNonNull(throwable, "throwable cannot be null")
                // Walk down to the root cause.
                while (throwable!!.cause != null && throwable.cause !== throwable) {
                    throwable = throwable.cause
                }
                val span = map[throwable] as io.sentry.util.Pair<*, *>?
            }
        }
    }

    /**
     * Slot order matches the TokenResult arguments: token string, then Long, then ResponseCode,
     * each of which may be null.
     */
    fun buildTokenResult(): TokenResult {
        return TokenResult(primary as String?, secondary as Long?, tertiary as ResponseCode?)
    }

    /**
     * Breadcrumbs are added only to the default scope picked by selectScope, not to all three.
     */
    override fun addBreadcrumb(breadcrumb: Breadcrumb, hint: io.sentry.Hint) {
        selectScope(null).addBreadcrumb(breadcrumb, hint)
    }

    /**
     * primary (backend name) and tertiary (priority) are required, and secondary may be null. If
     * both are missing, the message reads "Missing required properties: backendName priority".
     */
    fun buildTransportContext(): TransportContext {
        var missing: String
        if (primary == null) {
            missing = " backendName"
        } else {
            missing = ""
        }
        if (tertiary == null) {
            missing = missing + " priority"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return TransportContext(primary as String, secondary as ByteArray?, tertiary as Priority)
    }

    /**
     * Written to the default scope only, while getReplayId reads across all three.
     */
    override fun setReplayId(replayId: io.sentry.protocol.s_2) {
        selectScope(null).setReplayId(replayId)
    }

    /**
     * Registers a plugin once, after its configure call. While configure runs the plugin sits in
     * the pending set, so if A configures B and B asks for A again, A is still pending and an
     * IllegalStateException lists the chain.
     */
    fun configurePlugin(plugin: Plugin) {
        val plugins = secondary as ArrayList<Plugin>
        if (!plugins.contains(plugin)) {
            val pending = tertiary as HashSet<Plugin>
            if (pending.contains(plugin)) {
                throw IllegalStateException("Cyclic dependency chain found: " + pending)
            }
            pending.add(plugin)
            plugin.configure(this)
            pending.remove(plugin)
            // Checked again after configure returns, so the list never gains a duplicate even if
            // the plugin was added during that call.
            if (!plugins.contains(plugin)) {
                // Core plugins always go first.
                if (CorePlugin::class.java.isAssignableFrom(plugin.javaClass)) {
                    // Each core plugin is inserted at index 0, so among several core plugins the
                    // one registered last ends up first.
                    plugins.add(0, plugin)
                } else {
                    plugins.add(plugin)
                }
            }
        }
    }

    /**
     * Searches the sorted times. An index at or past the end of the array is reported as -1.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val sortedTimes = tertiary as LongArray
        val index = Util.binarySearchCeil(sortedTimes, timeUs, false)
        return if (index >= sortedTimes.size) -1 else index
    }

    /**
     * The encoder is looked up by the value's exact runtime class, so a subclass with no entry of
     * its own throws EncodingException. A null value writes nothing to the stream.
     */
    @Throws(IOException::class)
    fun encode(value: Any?, stream: ByteArrayOutputStream) {
        val valueEncoders = secondary as HashMap<*, *>
        val objectEncoders = primary as HashMap<*, *>
        val fallbackEncoder = tertiary as DefaultObjectEncoder
        val context = ProtobufEncoderContext(stream, objectEncoders, valueEncoders, fallbackEncoder)
        if (value != null) {
            val encoder = objectEncoders[value.javaClass] as ObjectEncoder?
            if (encoder == null) {
                throw EncodingException("No encoder for " + value.javaClass)
            }
            encoder.encode(value, context)
        }
    }

    /**
     * Clears the default scope only; the other two scopes keep their data.
     */
    override fun clear() {
        selectScope(null).clear()
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        // Only the combined scope holder (kind 3) clones through copy(). Every other kind uses the
        // inherited clone.
        if (kind != 3) {
            return super.clone()
        }
        return copy()
    }

    /**
     * Forwards the release after the window and period refresh.
     */
    override fun onDrmSessionReleased(windowIndex: Int, mediaPeriodId: MediaPeriodId?) {
        updateEventDispatchers(windowIndex, mediaPeriodId)
        (secondary as DrmEventDispatcher).drmSessionReleased()
    }

    /**
     * Falls back to the TypedArray's own list when there is no value, no resource id, or
     * AppCompatResources returns null.
     */
    fun getColorStateList(index: Int): ColorStateList? {
        val typedArray = secondary as TypedArray
        if (typedArray.hasValue(index)) {
            // A resource reference is resolved through AppCompatResources first. The TypedArray's
            // own value is used when there is no reference or the loader returns null.
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                val list = AppCompatResources.getColorStateList(primary as Context, resourceId)
                if (list != null) {
                    return list
                }
            }
        }
        return typedArray.getColorStateList(index)
    }

    /**
     * The isolation and current scopes are copied while the b1_2 in primary is shared, so changes
     * through the copy's global scope reach the original.
     */
    override fun copy(): S_2 {
        val isolation = (secondary as S_2).copy()
        val current = (tertiary as S_2).copy()
        return CompositeHolder(primary as b1_2, isolation, current, 3)
    }

    /**
     * Returns -1 until initExtractor has stored an input in tertiary.
     */
    fun getCurrentInputPosition(): Long {
        val input = tertiary as DefaultExtractorInput?
        return if (input != null) input.position else -1L
    }

    override fun onLoadCanceled(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        updateEventDispatchers(windowIndex, mediaPeriodId)
        (primary as MediaSourceEventDispatcher).loadCanceled(loadEventInfo, correctMediaLoadData(mediaLoadData))
    }

    /**
     * Unlike getColorStateList, a null from AppCompatResources is returned as is, without falling
     * back to the TypedArray.
     */
    fun getDrawable(index: Int): Drawable? {
        val typedArray = secondary as TypedArray
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                return AppCompatResources.getDrawable(primary as Context, resourceId)
            }
        }
        return typedArray.getDrawable(index)
    }

    override fun onDrmKeysRestored(windowIndex: Int, mediaPeriodId: MediaPeriodId?) {
        updateEventDispatchers(windowIndex, mediaPeriodId)
        (secondary as DrmEventDispatcher).drmKeysRestored()
    }

    /**
     * Returns null when the index has no value or no resource id, instead of falling back to the
     * TypedArray. The lookup holds the shared DrawableManager's lock.
     */
    fun getDrawableIfKnown(index: Int): Drawable? {
        if ((secondary as TypedArray).hasValue(index)) {
            val resourceId = (secondary as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                val manager = DrawableManager.get()
                val context = primary as Context
                return synchronized(manager) {
                    manager.resourceManager.getDrawable(true, context, resourceId)
                }
            }
        }
        return null
    }

    /**
     * Every call builds a new object. Kind 18 builds a TransportRuntime with fresh wall and uptime
     * clocks, and any other kind builds a JobInfoScheduler from the three providers.
     */
    override fun get(): Any {
        when (kind) {
            18 -> {
                val clock = WallTimeClock()
                val uptimeClock = UptimeClock()
                val scheduler = (primary as SchedulerProvider).get() as Scheduler
                val uploader = (secondary as UploaderProvider).get() as Uploader
                val initializer = (tertiary as com.google.firebase.messaging.t_2).get() as WorkInitializer
                return TransportRuntime(clock, uptimeClock, scheduler, uploader, initializer)
            }
            else -> {
                val context = (primary as InstanceFactory).instance as Context
                val eventStore = (secondary as EventStoreProvider).get() as EventStore
                val config = (tertiary as com.bumptech.glide.c_2).get() as SchedulerConfig
                return JobInfoScheduler(context, eventStore, config)
            }
        }
    }

    /**
     * Options come from the b1_2 in primary, even though getBreadcrumbs reads the max breadcrumbs
     * from the current scope's options.
     */
    override fun getOptions(): SentryOptions {
        return (primary as b1_2).options
    }

    /**
     * Returns null when the attribute has no resource id or the context is restricted. Otherwise
     * it loads the font through FontLoader.
     */
    fun getFont(index: Int, style: Int, fontCallback: FontCallback?): Typeface? {
        val resourceId = (secondary as TypedArray).getResourceId(index, 0)
        if (resourceId == 0) {
            return null
        }
        // The TypedValue is created on first use and then reused by later calls, so tertiary holds
        // it from then on.
        if (tertiary == null) {
            tertiary = TypedValue()
        }
        val typedValue = tertiary as TypedValue
        val context = primary as Context
        return if (!context.isRestricted) FontLoader.loadFont(context, resourceId, typedValue, style, fontCallback, true, false) else null
    }

    override fun getLevel(): SentryLevel? {
        return (tertiary as S_2).getLevel() ?: (secondary as S_2).getLevel() ?: (primary as b1_2).level
    }

    /**
     * An explicit type wins, and COMBINED returns this holder. A null type, or a type with no case
     * here, uses the options' default, and a default that is not CURRENT, ISOLATION or GLOBAL maps
     * to current. For example, default ISOLATION with null gives the isolation scope.
     */
    fun selectScope(requestedType: ScopeType?): S_2 {
        val isolation = secondary as S_2
        val current = tertiary as S_2
        val global = primary as b1_2
        if (requestedType != null) {
            when (requestedType) {
                ScopeType.CURRENT -> return current
                ScopeType.ISOLATION -> return isolation
                ScopeType.GLOBAL -> return global
                ScopeType.COMBINED -> return this
                else -> {}
            }
        }
        return when (global.options.getDefaultScopeType()) {
            ScopeType.CURRENT -> current
            ScopeType.ISOLATION -> isolation
            ScopeType.GLOBAL -> global
            else -> current
        }
    }

    /**
     * Ends the session on the default scope only.
     */
    override fun endSession(): Session? {
        return selectScope(null).endSession()
    }

    /**
     * The input is replaced on every call, but extractor selection happens only on the first,
     * while secondary is still null. Later calls reuse the chosen extractor.
     */
    @Throws(ParserException::class)
    fun initExtractor(dataReader: DataReader, uri: Uri, responseHeaders: Map<*, *>, position: Long, length: Long, output: ExtractorOutput) {
        val input = DefaultExtractorInput(dataReader, position, length)
        tertiary = input
        if (secondary != null) {
            return
        }
        val factory = primary as DefaultExtractorsFactory
        // Building the candidate list holds the factory's lock, because the factory fills the list
        // per file type.
        val extractors = synchronized(factory) {
            val list = ArrayList<Extractor>(16)
            // Only the first Content-Type value is used; a missing or empty header leaves the file
            // type at -1.
            val contentTypes = responseHeaders["Content-Type"] as List<*>?
            var mimeType: String?
            if (contentTypes != null && !contentTypes.isEmpty()) {
                mimeType = contentTypes[0] as String?
            } else {
                mimeType = null
            }
            val fileType: Int
            if (mimeType != null) {
                // Aliases are normalized before lookup, so "audio/x-wav" is matched as
                // "audio/wav".
                mimeType = when (mimeType) {
                    "audio/x-flac" -> "audio/flac"
                    "audio/x-wav" -> "audio/wav"
                    "audio/mp3" -> "audio/mpeg"
                    else -> mimeType
                }
                val mimeIndex = when (mimeType) {
                    "audio/eac3-joc" -> 0
                    "video/mp2p" -> 1
                    "video/mp2t" -> 2
                    "video/webm" -> 3
                    "audio/amr-wb" -> 4
                    "image/jpeg" -> 5
                    "application/mp4" -> 6
                    "video/x-msvideo" -> 7
                    "text/vtt" -> 8
                    "audio/x-matroska" -> 9
                    "application/webm" -> 10
                    "video/x-flv" -> 11
                    "audio/ac3" -> 12
                    "audio/ac4" -> 13
                    "audio/amr" -> 14
                    "audio/mp4" -> 15
                    "audio/ogg" -> 16
                    "audio/wav" -> 17
                    "video/mp4" -> 18
                    "audio/3gpp" -> 19
                    "audio/eac3" -> 20
                    "audio/flac" -> 21
                    "audio/midi" -> 22
                    "audio/mpeg" -> 23
                    "audio/webm" -> 24
                    "video/x-matroska" -> 25
                    else -> -1
                }
                // Two-step mapping. For example, "audio/x-wav" becomes "audio/wav", index 17, file
                // type 12, and "video/webm" gives index 3, file type 6. An unlisted type gives -1
                // and adds nothing from the header.
                fileType = when (mimeIndex) {
                    0, 12, 20 -> 0
                    1 -> 10
                    2 -> 11
                    3, 9, 10, 24, 25 -> 6
                    4, 14, 19 -> 3
                    5 -> 14
                    6, 15, 18 -> 8
                    7 -> 16
                    8 -> 13
                    11 -> 5
                    13 -> 1
                    16 -> 9
                    17 -> 12
                    21 -> 4
                    22 -> 15
                    23 -> 7
                    else -> -1
                }
            } else {
                fileType = -1
            }
            // Candidate order is the header's file type first, then the URI-inferred type if it
            // differs. After that come the entries of FILE_TYPE_ORDER, skipping those two
            // types.
            if (fileType != -1) {
                factory.addExtractorsForFileType(fileType, list)
            }
            val uriFileType = Checks.inferFileTypeFromUri(uri)
            if (uriFileType != -1 && uriFileType != fileType) {
                factory.addExtractorsForFileType(uriFileType, list)
            }
            for (orderedType in DefaultExtractorsFactory.FILE_TYPE_ORDER) {
                if (orderedType != fileType && orderedType != uriFileType) {
                    factory.addExtractorsForFileType(orderedType, list)
                }
            }
            list.toTypedArray()
        }
        // With exactly one candidate, sniffing is skipped and that extractor is used directly.
        if (extractors.size != 1) {
            for (extractor in extractors) {
                try {
                    // The first extractor whose sniff returns true is chosen. The peek position is
                    // reset so init reads the stream from where sniffing began.
                    if (extractor.sniff(input)) {
                        secondary = extractor
                        input.peekBufferPosition = 0
                        break
                    }
                } catch (e: EOFException) {
                    // Not enough data to sniff; try the next extractor.
                } catch (e: Throwable) {
                    // A failing sniff must not leave the read position moved unless an extractor
                    // was already chosen. The check runs before rethrowing, and the peek position
                    // is reset.
                    Checks.checkState(secondary != null || input.position == position)
                    input.peekBufferPosition = 0
                    throw e
                }
                Checks.checkState(secondary != null || input.position == position)
                input.peekBufferPosition = 0
            }
            // If every sniff returns false or hits EOF, a ParserException names the candidates,
            // for example "None of the available extractors (A, B) could read the stream.".
            if (secondary == null) {
                val builder = StringBuilder("None of the available extractors (")
                val names = StringBuilder()
                for (i in extractors.indices) {
                    names.append(extractors[i].javaClass.simpleName)
                    if (i < extractors.size - 1) {
                        names.append(", ")
                    }
                }
                val message = builder.append(names.toString()).append(") could read the stream.").toString()
                throw ParserException(message, null, false, 1)
            }
        } else {
            secondary = extractors[0]
        }
        (secondary as Extractor).init(output)
    }

    override fun startSession(): SessionRecord {
        return selectScope(null).startSession()
    }

    /**
     * A replaced internal period uid is translated to the masking external uid. Each dispatcher is
     * rebuilt, sharing the source's listeners, only when the window index or period id differs
     * from the one it already holds.
     */
    fun updateEventDispatchers(windowIndex: Int, mediaPeriodId: MediaPeriodId?) {
        val mediaSource = tertiary as MaskingMediaSource
        val periodId: MediaPeriodId?
        if (mediaPeriodId != null) {
            val replacedUid = mediaSource.timeline.replacedInternalPeriodUid
            val periodUid = mediaPeriodId.periodUid
            periodId = mediaPeriodId.copyWithPeriodUid(if (replacedUid != null && replacedUid == periodUid) MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID else periodUid)
        } else {
            periodId = null
        }
        val dispatcher = primary as MediaSourceEventDispatcher
        if (dispatcher.windowIndex != windowIndex || !Util.areEqual(dispatcher.mediaPeriodId, periodId)) {
            primary = MediaSourceEventDispatcher(mediaSource.eventDispatcher.listenerAndHandlers, windowIndex, periodId)
        }
        val drmDispatcher = secondary as DrmEventDispatcher
        if (drmDispatcher.windowIndex != windowIndex || !Util.areEqual(drmDispatcher.mediaPeriodId, periodId)) {
            secondary = DrmEventDispatcher(mediaSource.drmEventDispatcher.listenerAndHandlers, windowIndex, periodId)
        }
    }

    /**
     * Returns the first non-null request, in current, isolation, global order.
     */
    override fun getRequest(): io.sentry.protocol.Request? {
        return (tertiary as S_2).getRequest() ?: (secondary as S_2).getRequest() ?: (primary as b1_2).request
    }

    fun correctMediaLoadData(mediaLoadData: MediaLoadData): MediaLoadData {
        val mediaStartTimeMs = mediaLoadData.mediaStartTimeMs
        val mediaEndTimeMs = mediaLoadData.mediaEndTimeMs
        if (mediaStartTimeMs == mediaStartTimeMs && mediaEndTimeMs == mediaEndTimeMs) {
            return mediaLoadData
        }
        return MediaLoadData(mediaLoadData.dataType, mediaLoadData.trackType, mediaStartTimeMs, mediaEndTimeMs)
    }

    /**
     * Clears breadcrumbs on the default scope only.
     */
    override fun clearBreadcrumbs() {
        selectScope(null).clearBreadcrumbs()
    }

    /**
     * Loads the shared Measure from the widget, calls the measurer, then copies the measured size
     * and baseline back to the widget. It returns whether the measurer asked for a solver pass.
     */
    fun measure(strategy: Int, measurer: androidx.constraintlayout.widget.h, widget: ConstraintWidget): Boolean {
        val behaviors = widget.listDimensionBehaviors
        val horizontal = behaviors[0]
        val measure = secondary as Measure
        measure.horizontalBehavior = horizontal
        measure.verticalBehavior = behaviors[1]
        measure.horizontalDimension = widget.getWidth()
        measure.verticalDimension = widget.getHeight()
        measure.measuredNeedsSolverPass = false
        measure.measureStrategy = strategy
        val matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT
        val horizontalMatch = measure.horizontalBehavior == matchConstraint
        val verticalMatch = measure.verticalBehavior == matchConstraint
        val horizontalUseRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalUseRatio = verticalMatch && widget.dimensionRatio > 0.0f
        val resolvedDefaults = widget.resolvedMatchConstraintDefault
        // Match-constraint dimensions that use a ratio are passed as FIXED when the resolved
        // default is 4. For example, a horizontal MATCH_CONSTRAINT with ratio 1.5 and default 4 is
        // measured as FIXED.
        if (horizontalUseRatio && resolvedDefaults[0] == 4) {
            measure.horizontalBehavior = DimensionBehaviour.FIXED
        }
        if (verticalUseRatio && resolvedDefaults[1] == 4) {
            measure.verticalBehavior = DimensionBehaviour.FIXED
        }
        measurer.measure(widget, measure)
        widget.setWidth(measure.measuredWidth)
        widget.setHeight(measure.measuredHeight)
        widget.hasBaseline = measure.measuredHasBaseline
        widget.setBaselineDistance(measure.measuredBaseline)
        // The strategy is reset to 0 after each call because the Measure object is reused.
        measure.measureStrategy = 0
        return measure.measuredNeedsSolverPass
    }

    /**
     * Returns the first non-null transaction, in current, isolation, global order.
     */
    override fun getTransaction(): ITransaction? {
        return (tertiary as S_2).getTransaction() ?: (secondary as S_2).getTransaction() ?: (primary as b1_2).getTransaction()
    }

    /**
     * Reads the sorted array, not the pairs. With sorted times [0,2,3,5], index 2 returns 3, and
     * index 4 fails checkArgument.
     */
    override fun getEventTime(index: Int): Long {
        Checks.checkArgument(index >= 0)
        val sortedTimes = tertiary as LongArray
        Checks.checkArgument(index < sortedTimes.size)
        return sortedTimes[index]
    }

    /**
     * Per the Android TypedArray contract, none of the getters may be used after this call.
     */
    fun recycle() {
        (secondary as TypedArray).recycle()
    }

    /**
     * The item is marked released and reset before the pool decides. The reset happens even when
     * release returns false.
     */
    override fun release(instance: Any?): Boolean {
        if (instance is Poolable) {
            instance.getVerifier().isReleased = true
        }
        (secondary as Resetter).reset(instance)
        return (tertiary as SimplePool).release(instance)
    }

    /**
     * Each unregistration has its own try, so a failure in the first is logged and the receiver is
     * still unregistered.
     */
    fun unregister() {
        val connectivityManager = secondary as ConnectivityManager
        val callbacks = tertiary as com.google.firebase.messaging.t_2
        try {
            connectivityManager.unregisterNetworkCallback(callbacks.r as io.sentry.android.core.internal.util.a_2)
        } catch (e: Exception) {
            Log.e("ReactiveNetwork", "could not unregister network callback", e)
        }
        val context = primary as Context
        try {
            context.unregisterReceiver(callbacks.t as NetworkReceiver)
        } catch (e: Exception) {
            Log.e("ReactiveNetwork", "could not unregister receiver", e)
        }
    }

    /**
     * Returns the first non-null session, in current, isolation, global order.
     */
    override fun getSession(): Session? {
        return (tertiary as S_2).getSession() ?: (secondary as S_2).getSession() ?: (primary as b1_2).session
    }

    /**
     * Rejects null immediately, so buildTransportContext only sees a missing backend name when
     * this setter was never called.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        primary = backendName
    }

    /**
     * Breadcrumbs from the global, isolation and current scopes are merged into a new queue. The
     * scopes' own queues are not changed.
     */
    override fun getBreadcrumbs(): Queue<Any?> {
        val list = ArrayList<Any?>()
        list.addAll((primary as b1_2).breadcrumbs)
        list.addAll((secondary as S_2).getBreadcrumbs())
        val current = tertiary as S_2
        list.addAll(current.getBreadcrumbs())
        // The merged entries are sorted before they go into the queue, which
        // b1_2.createBreadcrumbsList builds from the current scope's max breadcrumbs option.
        Collections.sort(list as MutableList<Comparable<Any>>)
        val queue = b1_2.createBreadcrumbsList(current.getOptions().getMaxBreadcrumbs())
        queue.addAll(list)
        return queue
    }

    /**
     * Minimums are zeroed while the size is set and then restored, with negative values clamped to
     * 0. For example, a saved minWidth of -5 comes back as 0. The layout is then run on the
     * container in tertiary, which may not be the object passed in.
     */
    fun solveLinearSystem(layout: ConstraintWidgetContainer, pass: Int, width: Int, height: Int) {
        val minWidth = layout.minWidth
        val minHeight = layout.minHeight
        layout.minWidth = 0
        layout.minHeight = 0
        layout.setWidth(width)
        layout.setHeight(height)
        if (minWidth < 0) {
            layout.minWidth = 0
        } else {
            layout.minWidth = minWidth
        }
        if (minHeight < 0) {
            layout.minHeight = 0
        } else {
            layout.minHeight = minHeight
        }
        val container = tertiary as ConstraintWidgetContainer
        container.pass = pass
        container.layout()
    }

    /**
     * Only current and isolation are consulted; the global b1_2 has no span fallback.
     */
    override fun getSpan(): ISpan? {
        return (tertiary as S_2).getSpan() ?: (secondary as S_2).getSpan()
    }

    /**
     * Rebuilds the list of widgets that are MATCH_CONSTRAINT in either dimension and flags the
     * dependency graph for a rebuild.
     */
    fun updateHierarchy(layout: ConstraintWidgetContainer) {
        val widgets = primary as ArrayList<Any?>
        widgets.clear()
        val size = layout.children.size
        for (i in 0 until size) {
            val widget = layout.children[i] as ConstraintWidget
            val behaviors = widget.listDimensionBehaviors
            val horizontal = behaviors[0]
            val matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT
            if (horizontal == matchConstraint || behaviors[1] == matchConstraint) {
                widgets.add(widget)
            }
        }
        layout.dependencyGraph.needBuildGraph = true
    }

    override fun getReplayId(): io.sentry.protocol.s_2 {
        val current = (tertiary as S_2).getReplayId()
        val emptyId = io.sentry.protocol.s_2.EMPTY_ID
        // An id equal to io.sentry.protocol.s_2.EMPTY_ID counts as unset, so the lookup moves on to the
        // next scope.
        if (emptyId != current) {
            return current
        }
        val isolation = (secondary as S_2).getReplayId()
        if (emptyId != isolation) {
            return isolation
        }
        return (primary as b1_2).replayId
    }

    /**
     * Reads the propagation context from the default scope.
     */
    override fun getPropagationContext(): CompositeHolder {
        return selectScope(null).getPropagationContext()
    }

    /**
     * Scans every cue linearly. A cue is active when start ≤ timeUs < end, so cue [2,3] is active
     * at 2 but not at 3.
     */
    override fun getCues(timeUs: Long): List<Any?> {
        val list = ArrayList<Any?>()
        val deferredList = ArrayList<Any?>()
        var index = 0
        while (true) {
            val cueInfos = primary as List<*>
            if (index >= cueInfos.size) {
                break
            }
            var timeIndex = index * 2
            val cueTimes = secondary as LongArray
            if (cueTimes[timeIndex] <= timeUs) {
                timeIndex++
                if (timeUs < cueTimes[timeIndex]) {
                    val cueInfo = cueInfos[index] as WebvttCueInfo
                    val cue = cueInfo.cue
                    // Cues without an explicit line are positioned afterwards.
                    if (cue.line == -Float.MAX_VALUE) {
                        deferredList.add(cueInfo)
                    } else {
                        list.add(cue)
                    }
                }
            }
            index++
        }
        // Cues without a line are sorted with KindComparator(5) and appended after all positioned
        // cues.
        Collections.sort(deferredList, KindComparator(5))
        for (i in 0 until deferredList.size) {
            val builder = (deferredList[i] as WebvttCueInfo).cue.buildUpon()
            // Deferred cues get lines -1, -2, -3 and so on in sorted order, with line type 1.
            builder.line = (-1 - i).toFloat()
            builder.lineType = 1
            list.add(builder.build())
        }
        return list
    }

    /**
     * Runs the session callback on the default scope.
     */
    override fun withSession(callback: Scope.IWithSession): Session? {
        return selectScope(null).withSession(callback)
    }

    /**
     * The acquisition state is passed through after the dispatcher refresh.
     */
    override fun onDrmSessionAcquired(windowIndex: Int, mediaPeriodId: MediaPeriodId?, state: Int) {
        updateEventDispatchers(windowIndex, mediaPeriodId)
        (secondary as DrmEventDispatcher).drmSessionAcquired(state)
    }

    /**
     * Sets the screen on the default scope only.
     */
    override fun setScreen(screen: String?) {
        selectScope(null).setScreen(screen)
    }

    /**
     * An H0_2 client counts as absent, so the lookup moves on from current to isolation and then
     * to the global client.
     */
    override fun getClient(): W_2? {
        val current = (tertiary as S_2).getClient()
        if (current !is H0_2) {
            return current
        }
        val isolation = (secondary as S_2).getClient()
        if (isolation !is H0_2) {
            return isolation
        }
        return (primary as b1_2).client
    }
}
