package com.c.b.b;

/**
 * Stand-in for Ion's form body builder (shrunk name j): the request builder once it has a body
 * parameter.
 */
public class j extends e {

    public j(String url) {
        super(url);
    }
}
