/*
 * Click listener that forwards each click, together with a stored Function0, to one of three
 * static handlers chosen by an integer kind fixed at construction.
 */
package app.viewaccess;

import android.view.View;

import app.quanonex.church.donkey.DonkeyBaseActivity;
import app.quanonex.church.post.PostToolbarView;

import kotlin.jvm.functions.Function0;

public final class FunctionClickListener implements View.OnClickListener {
	public final int kind;
	public final Function0 function;

	public FunctionClickListener(Function0 function, int kind) {
		this.kind = kind;
		this.function = function;
	}

	@Override
	public final void onClick(View v) {
		// Any kind other than 0 or 1, negative values included, falls through to the informative
		// handler.
		switch (kind) {
			case 0: PostToolbarView.onActionClicked(function, v); break;
			case 1: DonkeyBaseActivity.onErrorActionClicked(function, v); break;
			default: DonkeyBaseActivity.onInformativeActionClicked(function, v); break;
		}
	}
}
