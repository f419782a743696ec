/*
 * Click listener that passes its stored PostCreatorView and Post to the creator, avatar or name
 * handler picked by kind on each click.
 */
package app.viewaccess;

import android.view.View;

import app.quanonex.church.post.Post;
import app.quanonex.church.post.PostCreatorView;

public final class PostCreatorClickListener implements View.OnClickListener {
	public final int kind;
	public final PostCreatorView view;
	public final Post post;

	public PostCreatorClickListener(PostCreatorView view, Post post, int kind) {
		this.kind = kind;
		this.view = view;
		this.post = post;
	}

	@Override
	public final void onClick(View v) {
		// Kinds 0 and 1 are explicit; every other value runs the name handler.
		switch (kind) {
			case 0: PostCreatorView.onCreatorClicked(view, post, v); break;
			case 1: PostCreatorView.onAvatarClicked(view, post, v); break;
			default: PostCreatorView.onNameClicked(view, post, v); break;
		}
	}
}
