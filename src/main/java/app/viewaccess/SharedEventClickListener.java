/*
 * Click listener that forwards clicks and its SharedEventView to the event or attendance handler,
 * depending on kind.
 */
package app.viewaccess;

import android.view.View;

import app.quanonex.church.post.SharedEventView;

public final class SharedEventClickListener implements View.OnClickListener {
	public final int kind;
	public final SharedEventView view;

	public SharedEventClickListener(SharedEventView view, int kind) {
		this.kind = kind;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// Any kind but 0 goes to the attendance handler.
		switch (kind) {
			case 0: SharedEventView.onEventClicked(view, v); break;
			default: SharedEventView.onAttendanceClicked(view, v); break;
		}
	}
}
