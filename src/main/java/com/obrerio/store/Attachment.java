/*
 * Holds an int kind with either a Uri or a text. Whichever one the chosen constructor does not set
 * stays at null (the Uri) or at the empty string (the text).
 */
package com.obrerio.store;

import android.net.Uri;

public class Attachment {

    private int kind = 0;
    private Uri uri;
    private String text = "";

    public Attachment(int kind, Uri uri) {
        this.kind = kind;
        this.uri = uri;
    }

    public Attachment(int kind, String text) {
        this.kind = kind;
        this.text = text;
    }

    public int getKind() {
        return kind;
    }

    public String getText() {
        return text;
    }

    public Uri getUri() {
        return uri;
    }
}
