/*
 * Click listener that binds a PostConceptView and a Post so that one view click runs the concept,
 * edit or delete handler selected by kind.
 */
package app.viewaccess;

import android.view.View;

import app.quanonex.church.post.Post;
import app.quanonex.church.post.PostConceptView;

public final class PostConceptClickListener implements View.OnClickListener {
	public final int kind;
	public final PostConceptView view;
	public final Post post;

	public PostConceptClickListener(PostConceptView view, Post post, int kind) {
		this.kind = kind;
		this.view = view;
		this.post = post;
	}

	@Override
	public final void onClick(View v) {
		// Any kind other than 0 or 1 is routed to the delete handler.
		switch (kind) {
			case 0: PostConceptView.onConceptClicked(view, post, v); break;
			case 1: PostConceptView.onEditConceptClicked(view, post, v); break;
			default: PostConceptView.onDeleteConceptClicked(view, post, v); break;
		}
	}
}
