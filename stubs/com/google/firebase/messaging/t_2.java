package com.google.firebase.messaging;

import app.quanonex.church.ConnectivitySubject;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import idlemode.IdleModeReceiver;
import java.util.concurrent.Executor;
import markdown.ast.Node;

/**
 * Stand-in under a shortened name for a markdown node visitor; with kind 15 a connectivity library's
 * network observing strategy; by get() the transport runtime's work-initializer factory.
 */
public class t_2 {

    public Object r;
    public Object s;
    public Object t;
    public Object lastEvent;

    public t_2() {
    }

    public t_2(int kind) {
        s = new ConnectivitySubject();
        t = new IdleModeReceiver(this);
    }

    public Object get() {
        SQLiteEventStore store = (SQLiteEventStore) s;
        return WorkInitializer_Factory.newInstance((Executor) r, store, (WorkScheduler) t, store);
    }

    public void O(markdown.ast.BlockQuote node) {
        visitChildren(node);
    }

    public void O(markdown.ast.Code node) {
        visitChildren(node);
    }

    public void O(markdown.ast.Delimiter node) {
        visitChildren(node);
    }

    public void O(markdown.ast.Document node) {
        visitChildren(node);
    }

    public void O(markdown.ast.Emphasis node) {
        visitChildren(node);
    }

    public void O(markdown.ast.FencedCode node) {
        visitChildren(node);
    }

    public void O(markdown.ast.HardBreak node) {
        visitChildren(node);
    }

    public void O(markdown.ast.Header node) {
        visitChildren(node);
    }

    public void O(markdown.ast.Image2 node) {
        visitChildren(node);
    }

    public void O(markdown.ast.IndentedCode node) {
        visitChildren(node);
    }

    public void O(markdown.ast.LineBreak node) {
        visitChildren(node);
    }

    public void O(markdown.ast.Link node) {
        visitChildren(node);
    }

    public void O(markdown.ast.LinkReference node) {
        visitChildren(node);
    }

    public void O(markdown.ast.ListBlock node) {
        visitChildren(node);
    }

    public void O(markdown.ast.ListMarker node) {
        visitChildren(node);
    }

    public void O(markdown.ast.SoftBreak node) {
        visitChildren(node);
    }

    public void O(markdown.ast.Strikethrough node) {
        visitChildren(node);
    }

    public void O(markdown.ast.Strong node) {
        visitChildren(node);
    }

    public void O(markdown.ast.Text node) {
        visitChildren(node);
    }

    public void O(markdown.ast.ThematicBreak node) {
        visitChildren(node);
    }

    public void O(app.messaging.MessageDispatchAdapter node) {
        visitChildren(node);
    }

    protected void visitChildren(Node parent) {
        Node node = parent.firstChild;
        while (node != null) {
            Node next = node.next;
            node.accept(this);
            node = next;
        }
    }
}
