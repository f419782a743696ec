package markdown.ast;

import com.google.firebase.messaging.t_2;

/**
 * Inline node; extends Node, so any parent is accepted.
 */
public final class Strong extends Node {
	@Override public final void accept(t_2 visitor) {visitor.O(this);}
}
