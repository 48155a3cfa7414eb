package com.b.a;

/**
 * Stand-in for the swipe-to-dismiss library's DismissCallbacks (shrunk name h): a(position) says
 * whether an item may be swiped away, a(view, position) removes it once the dismiss is final.
 */
public interface h<T> {
    void a(T view, int position);

    boolean a(int position);
}
