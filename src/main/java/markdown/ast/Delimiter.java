package markdown.ast;

import com.google.firebase.messaging.t_2;

/**
 * Extends Delimited, so any parent is accepted; count starts at 0.
 */
public final class Delimiter extends Delimited {
	public char marker;
	public int count;

	@Override public final void accept(t_2 visitor) {visitor.O(this);}
}
