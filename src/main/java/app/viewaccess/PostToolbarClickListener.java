/*
 * Click listener that routes clicks on a stored PostToolbarView to the like, comment, share or
 * more handler according to kind.
 */
package app.viewaccess;

import android.view.View;

import app.quanonex.church.post.PostToolbarView;

public final class PostToolbarClickListener implements View.OnClickListener {
	public final int kind;
	public final PostToolbarView view;

	public PostToolbarClickListener(PostToolbarView view, int kind) {
		this.kind = kind;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// Values 0 to 2 map one-to-one; all others, negative ones included, reach the more
		// handler.
		switch (kind) {
			case 0: PostToolbarView.onLikeClicked(view, v); break;
			case 1: PostToolbarView.onCommentClicked(view, v); break;
			case 2: PostToolbarView.onShareClicked(view, v); break;
			default: PostToolbarView.onMoreClicked(view, v); break;
		}
	}
}
