/*
 * Long-click listener that holds one untyped target and casts it to the type that the handler
 * chosen by kind expects. It returns that handler's result as the consumed flag.
 */
package app.viewaccess;

import android.view.View;

import app.quanonex.church.common.ui.iban.IbanEditText;
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder;
import app.quanonex.church.main.calendar.detail.EventDetailActivity;
import app.quanonex.church.post.PostToolbarView;
import app.quanonex.church.welcome.WelcomeViewImpl;

import kotlin.jvm.functions.Function1;

public final class MultiLongClickListener implements View.OnLongClickListener {
	public final int kind;
	/**
	 * Its runtime type must match kind: kind 2 needs an IbanEditText and kind 3 a Function1, for
	 * example, or the cast in onLongClick throws ClassCastException.
	 */
	public final Object target;

	public MultiLongClickListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final boolean onLongClick(View v) {
		// Kinds 4 and above, and negative kinds, all go to the event detail handler with the
		// target cast to EventDetailActivity.
		switch (kind) {
			case 0: return PostToolbarView.onToolbarLongClicked((PostToolbarView) target, v);
			case 1: return WelcomeViewImpl.onWelcomeLongClicked((WelcomeViewImpl) target, v);
			case 2: return IbanEditText.onIbanLongClicked((IbanEditText) target, v);
			case 3: return BetterViewHolder.onItemLongClicked((Function1) target, v);
			default: return EventDetailActivity.onEventLongClicked((EventDetailActivity) target, v);
		}
	}
}
