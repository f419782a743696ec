package markdown.ast;

import com.google.firebase.messaging.t_2;

/**
 * Carries no fields; toString prints LineBreak{}.
 */
public final class LineBreak extends Node {
	@Override public final void accept(t_2 visitor) {visitor.O(this);}
}
