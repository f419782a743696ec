package markdown.ast;

import com.google.firebase.messaging.t_2;

/**
 * Inline node: extends Delimited, so any parent is accepted.
 */
public final class Emphasis extends Delimited {
	public char marker;

	@Override public final void accept(t_2 visitor) {visitor.O(this);}
}
