/*
 * Markdown syntax tree node that hands itself to a visitor for double dispatch.
 */
package app.messaging;

import markdown.ast.Node;
import markdown.ast.Visitor;

public final class MessageDispatchAdapter extends Node {
    @Override
    public final void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
