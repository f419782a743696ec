package markdown.ast;

import com.google.firebase.messaging.t_2;

/**
 * Inline node; extends Node, so any parent, null included, is accepted.
 */
public final class HardBreak extends Node {
	@Override public final void accept(t_2 visitor) {visitor.O(this);}
}
