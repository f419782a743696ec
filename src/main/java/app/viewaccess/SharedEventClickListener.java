package app.viewaccess;

import android.view.View;

import app.quanonex.church.post.SharedEventView;

public final class SharedEventClickListener implements View.OnClickListener {
	public final int kind;
	public final SharedEventView view;

	/**
	 * kind 0 opens the event; any other value goes to the attendance handler.
	 */
	public SharedEventClickListener(SharedEventView view, int kind) {
		this.kind = kind;
		this.view = view;
	}

	@Override
	public final void onClick(View p1) {
		switch (kind) {
			case 0: SharedEventView.onEventClicked(view, p1); break;
			default: SharedEventView.onAttendanceClicked(view, p1); break;
		}
	}
}
