package markdown.ast;

import com.google.firebase.messaging.t_2;

/**
 * Inline node with no data; toString prints SoftBreak{}.
 */
public final class SoftBreak extends Node {
	@Override public final void accept(t_2 visitor) {visitor.O(this);}
}
