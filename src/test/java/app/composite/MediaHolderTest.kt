/*
 * Exercises media and layout roles of CompositeHolder, each built through its own constructor: a
 * WebVTT subtitle indexed by cue start and end times, extractor selection for a stream, an event
 * forwarder for a masking media source, and a constraint-layout measurer. Results are read back
 * through the holder's public fields and calls.
 */
package app.composite

import android.net.Uri
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measure
import androidx.constraintlayout.widget.h
import app.dispatch.recordingListener
import constraint.*
import extractor.*
import media.ParserException
import org.junit.Assert.*
import org.junit.Test
import source.*
import text.Cue
import upstream.DataReader
import webvtt.WebvttCueInfo
import java.io.ByteArrayInputStream
import java.util.concurrent.CopyOnWriteArrayList

class MediaHolderTest {

    @Test
    fun webvttCuesByTime() {
        val subtitle = CompositeHolder(14, arrayListOf(
            WebvttCueInfo(Cue("first", 2f, 1), 0, 1000),
            WebvttCueInfo(Cue("second"), 500, 2000),
            WebvttCueInfo(Cue("third"), 300, 2000),
        ))

        // Event times are each cue's start and end, sorted with duplicates kept: 0, 300, 500,
        // 1000, 2000, 2000.
        assertEquals(listOf(0L, 300L, 500L, 1000L, 2000L, 2000L), (0 until subtitle.getEventTimeCount()).map(subtitle::getEventTime))
        assertThrows(IllegalArgumentException::class.java) { subtitle.getEventTime(6) }
        // At 500 the search skips the equal time and lands on 1000 at index 3; after 2000 no later
        // time exists, giving -1.
        assertEquals(listOf(3, -1), listOf(subtitle.getNextEventTimeIndex(500), subtitle.getNextEventTimeIndex(2000)))
        val cues = subtitle.getCues(600).map { it as Cue }
        // The cues active at 600 come out by start time: first at 0, third at 300, second at 500.
        assertEquals(listOf("first", "third", "second"), cues.map { it.text })
        assertEquals(listOf(2f, -1f, -2f), cues.map { it.line })
        assertEquals(listOf("third", "second"), subtitle.getCues(1999).map { (it as Cue).text })
        // Both remaining cues end at 2000, and none shows there, so an end time is exclusive.
        assertEquals(emptyList<Any?>(), subtitle.getCues(2000))
    }

    @Test
    fun extractorIsChosenByTypeHintThenSniffing() {
        val mp3 = mapOf("Content-Type" to listOf("audio/mp3"))
        val output = object : ExtractorOutput {}
        fun init(holder: CompositeHolder, bytes: String, uri: String, position: Long) = holder.apply {
            val stream = ByteArrayInputStream(bytes.toByteArray(Charsets.ISO_8859_1))
            initExtractor(DataReader(stream::read), Uri.parse(uri), mp3, position, -1, output)
        }
        val holder = CompositeHolder(DefaultExtractorsFactory())
        assertEquals(-1L, holder.getCurrentInputPosition())

        init(holder, "ID3\u0004 tags", "file:///a", 7)
        val chosen = holder.secondary as Mp3Extractor
        assertSame(output, chosen.output)
        init(holder, "other", "file:///a", 9)
        // A second init keeps the chosen extractor for bytes with no ID3 header and only moves the
        // input position to 9.
        assertSame(chosen, holder.secondary)
        assertEquals(9L, holder.getCurrentInputPosition())
        // These bytes get Mp4Extractor despite the audio/mp3 hint and the .vtt URI, so neither
        // hint forces the choice.
        assertTrue(init(CompositeHolder(DefaultExtractorsFactory()), "\u0000\u0000\u0000\u0018ftypisom", "file:///a.vtt", 0).secondary is Mp4Extractor)

        val error = assertThrows(ParserException::class.java) { init(CompositeHolder(DefaultExtractorsFactory()), "xxxx", "file:///a.vtt", 0) }
        // When no extractor accepts the bytes, the message names seventeen extractors, with
        // Mp3Extractor, matching the hint, and WebvttExtractor, matching the .vtt URI, ahead of
        // the rest.
        assertEquals("None of the available extractors (Mp3Extractor, WebvttExtractor, Mp4Extractor, WavExtractor, " +
            "AviExtractor, MatroskaExtractor, OggExtractor, FlacExtractor, MidiExtractor, AmrExtractor, PsExtractor, " +
            "FlvExtractor, JpegExtractor, AdtsExtractor, Ac3Extractor, Ac4Extractor, TsExtractor) could read the stream.",
            error.message)
    }

    @Test
    fun maskingSourceEventsGoToItsListenersUnderTheExternalUid() {
        val source = MaskingMediaSource(MaskingTimeline("internal"))
        val events = ArrayList<String>()
        for (listeners in listOf(source.eventDispatcher.listenerAndHandlers, source.drmEventDispatcher.listenerAndHandlers)) {
            (listeners as CopyOnWriteArrayList<Any?>).add(recordingListener(events))
        }
        val holder = CompositeHolder(source)
        val data = MediaLoadData(1, 2, 0, 100)

        // The first event creates a dispatcher in primary, and the next event for the same window
        // and period reuses it.
        holder.onLoadStarted(0, MediaPeriodId("internal"), LoadEventInfo(), data)
        val dispatcher = holder.primary
        holder.onLoadCompleted(0, MediaPeriodId("internal"), LoadEventInfo(), data)
        assertSame(dispatcher, holder.primary)
        holder.onLoadCanceled(0, MediaPeriodId("other"), LoadEventInfo(), data)
        holder.onDownstreamFormatChanged(3, null, data)
        holder.onDrmSessionAcquired(1, MediaPeriodId("other"), 4)
        holder.onDrmSessionManagerError(1, MediaPeriodId("other"), Exception())

        val external = MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID
        // Events for the internal period uid reach listeners under MASKING_EXTERNAL_PERIOD_UID,
        // while other ids and a null id pass through as given.
        assertEquals(listOf("onLoadStarted 0 $external", "onLoadCompleted 0 $external", "onLoadCanceled 0 other",
            "onDownstreamFormatChanged 3 null", "onDrmSessionAcquired 1 other", "onDrmSessionManagerError 1 other"), events)
        assertSame(data, holder.correctMediaLoadData(data))
    }

    @Test
    fun constraintMeasuringFillsTheSharedMeasure() {
        val container = ConstraintWidgetContainer()
        val ratio = ConstraintWidget()
        ratio.listDimensionBehaviors[0] = DimensionBehaviour.MATCH_CONSTRAINT
        ratio.mDimensionRatio = 2f
        ratio.resolvedMatchConstraintDefault[0] = 4
        listOf(ConstraintWidget(), ratio).forEach { container.add(it) }
        val holder = CompositeHolder(container)
        holder.updateHierarchy(container)
        // Of the two children only ratio lands in primary, and the container's dependency graph is
        // flagged for a rebuild.
        assertEquals(listOf(listOf(ratio), true), listOf(holder.primary, container.dependencyGraph.needBuildGraph))

        var measuredAs: DimensionBehaviour? = null
        // ratio's width is MATCH_CONSTRAINT, yet the measurer is asked with FIXED, and the sizes
        // and baseline it returns are copied onto ratio.
        assertTrue(holder.measure(2, h { _, measure ->
            measuredAs = measure.horizontalBehavior
            measure.apply { measuredWidth = 40; measuredHeight = 20; measuredBaseline = 15; measuredHasBaseline = true; measuredNeedsSolverPass = true }
        }, ratio))
        assertEquals(listOf(DimensionBehaviour.FIXED, 40, 20, 15, true, 0), listOf(measuredAs, ratio.width, ratio.height,
            ratio.baselineDistance, ratio.hasBaseline, (holder.secondary as Measure).measureStrategy))

        // The sizes are set with the minimum width lifted; the solver then widens the layout to it.
        container.minWidth = 100
        // With a minimum width of 100 above the requested 50, the width ends at 100, the height at
        // 300, the minimum is still 100 afterwards and pass is 3.
        holder.solveLinearSystem(container, 3, 50, 300)
        assertEquals(listOf(100, 300, 100, 3), listOf(container.width, container.height, container.minWidth, container.pass))
    }
}
