package markdown.ast;

import com.google.firebase.messaging.t_2;

public final class ListMarker extends Block {
	public final int kind;

	/**
	 * kind is fixed at construction and read only by accept.
	 */
	public ListMarker(int kind) {
		this.kind = kind;
	}

	@Override public final void accept(t_2 visitor) {
		switch (kind) {
			case 0: visitor.O(this); return;
			default: visitor.O(this);
		}
	}
}
