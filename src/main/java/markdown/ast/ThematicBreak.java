package markdown.ast;

import com.google.firebase.messaging.t_2;

/**
 * Block node with no fields; only Block parents are accepted.
 */
public final class ThematicBreak extends Block {
	@Override public final void accept(t_2 visitor) {visitor.O(this);}
}
