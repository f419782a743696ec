/*
 * Click listener that passes its SharedGroupView to the group, join or view handler selected by
 * kind on each click.
 */
package app.viewaccess;

import android.view.View;

import app.quanonex.church.post.SharedGroupView;

public final class SharedGroupClickListener implements View.OnClickListener {
	public final int kind;
	public final SharedGroupView view;

	public SharedGroupClickListener(SharedGroupView view, int kind) {
		this.kind = kind;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// Kinds other than 0 and 1 all reach the view-group handler.
		switch (kind) {
			case 0: SharedGroupView.onGroupClicked(view, v); break;
			case 1: SharedGroupView.onJoinGroupClicked(view, v); break;
			default: SharedGroupView.onViewGroupClicked(view, v); break;
		}
	}
}
