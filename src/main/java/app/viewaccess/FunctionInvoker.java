/*
 * Function1 adapter that casts its single argument and passes it, with the wrapped Function1, to
 * one of two static handlers chosen by kind.
 */
package app.viewaccess;

import image.ImageTransition;

import app.quanonex.church.common.extension.glide.GlideUtilKt;
import app.quanonex.church.main.calendar.attendance.EventAttendanceState;
import app.quanonex.church.post.SharedEventView;

import kotlin.jvm.functions.Function1;

public final class FunctionInvoker implements Function1 {
	public final int kind;
	public final Function1 function;

	public FunctionInvoker(Function1 function, int kind) {
		this.kind = kind;
		this.function = function;
	}

	@Override
	public final Object invoke(Object value) {
		// Only kind 0 expects an EventAttendanceState; every other kind casts to ImageTransition,
		// so a mismatched argument throws ClassCastException.
		switch (kind) {
			case 0: return SharedEventView.onAttendanceStateSelected(function, (EventAttendanceState) value);
			default: return GlideUtilKt.onTransition(function, (ImageTransition) value);
		}
	}
}
