package app.messaging;

import markdown.ast.Node;

import com.google.firebase.messaging.t_2;

public final class MessageDispatchAdapter extends Node {
    @Override
    public final void accept(t_2 visitor) {
        // Passing this picks the visitor overload matching this class's static type.
        visitor.O(this);
    }
}
