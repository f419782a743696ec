/*
 * Click listener that sends each click, with its stored SharedDiscoverGroupsView, to one of two
 * static handlers chosen by kind.
 */
package app.viewaccess;

import android.view.View;

import app.quanonex.church.post.SharedDiscoverGroupsView;

public final class SharedDiscoverGroupsClickListener implements View.OnClickListener {
	public final int kind;
	public final SharedDiscoverGroupsView view;

	public SharedDiscoverGroupsClickListener(SharedDiscoverGroupsView view, int kind) {
		this.kind = kind;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// Only kind 0 reaches the discover handler; every other value runs the groups-button
		// handler.
		switch (kind) {
			case 0: SharedDiscoverGroupsView.onDiscoverGroupsClicked(view, v); break;
			default: SharedDiscoverGroupsView.onGroupsButtonClicked(view, v); break;
		}
	}
}
