package markdown.ast;

import com.google.firebase.messaging.t_2;

/**
 * Inline node: extends Node directly, so any parent is accepted.
 */
public final class Code extends Node {
	public String text;

	@Override public final void accept(t_2 visitor) {visitor.O(this);}
}
