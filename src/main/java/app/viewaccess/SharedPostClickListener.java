/*
 * Click listener that holds a SharedPostView and a Post and forwards each click to the shared-post
 * or creator handler by kind.
 */
package app.viewaccess;

import android.view.View;

import app.quanonex.church.post.Post;
import app.quanonex.church.post.SharedPostView;

public final class SharedPostClickListener implements View.OnClickListener {
	public final int kind;
	public final SharedPostView view;
	public final Post post;

	public SharedPostClickListener(SharedPostView view, Post post, int kind) {
		this.kind = kind;
		this.view = view;
		this.post = post;
	}

	@Override
	public final void onClick(View v) {
		// Only kind 0 reaches the shared-post handler; any other value goes to the creator
		// handler.
		switch (kind) {
			case 0: SharedPostView.onSharedPostClicked(view, post, v); break;
			default: SharedPostView.onPostCreatorClicked(view, post, v); break;
		}
	}
}
