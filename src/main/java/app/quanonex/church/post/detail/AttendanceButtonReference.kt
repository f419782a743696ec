/*
 * Binds a receiver as a one-argument callable that passes an EventAttendanceState on to the
 * Delegate's onAttendanceButtonClicked.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.main.calendar.attendance.EventAttendanceState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class AttendanceButtonReference(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    PostDetailView.Delegate::class.java,
    "onAttendanceButtonClicked",
    "onAttendanceButtonClicked(Lapp/quanonex/church/main/calendar/attendance/EventAttendanceState;)V",
    0,
), Function1<EventAttendanceState, Any?> {
    /**
     * The cast is done on each call, so a receiver that is not a Delegate fails here rather than
     * when it is constructed.
     */
    override fun invoke(state: EventAttendanceState) {
        (this.receiver as PostDetailView.Delegate).onAttendanceButtonClicked(state)
    }
}
