/*
 * Turns a buzz string into a SpannableString where every non-empty range is clickable. The string
 * may start with a bold name that ends at the first ": ", followed by plain runs and #word tags
 * taken in turn from left to right. The variable start marks where the previous span ended, so
 * spans never overlap. Each span calls the given TextListener.
 */
package com.obrerio.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obrerio.callbacks.TextListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes a buzz text "Name: caption" clickable: the name before the first ": " reports onNameClick,
 * each #hashtag, in the tag colour, reports onTagClick with the tag, and the rest of the text
 * reports onTextClick with that text.
 */
public class SpanParser {

    /**
     * \w+ stops at the first non-word character, so "#fun!" gives the tag "#fun".
     */
    private static final Pattern TAG = Pattern.compile("#\\w+");

    public CharSequence parse(String text, final TextListener listener, int flags, final String tagColor) {
        SpannableString spannable = new SpannableString(text);
        // A name exists only when ": " appears after at least one character. Text that starts with
        // ": ", or has no ": ", gets no name span.
        int nameEnd = text.indexOf(": ");
        int start = 0;
        if (nameEnd > 0) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onNameClick();
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setFakeBoldText(true);
                }
            }, 0, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Plain text resumes at the space one past the colon (nameEnd + 1), so the rest of the
            // ": " falls into the first plain run.
            start = nameEnd + 1;
        }
        Matcher tags = TAG.matcher(text);
        while (tags.find()) {
            // Tags found inside the name are skipped, because the name span already covers them.
            if (tags.start() < start) {
                continue;
            }
            // The plain run between the previous span and this tag gets its own span before the
            // tag span is added.
            plain(spannable, text, start, tags.start(), listener);
            final String tag = tags.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onTagClick(tag);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    // parseColor throws on a colour string it cannot read, and it does so when the
                    // text is drawn.
                    paint.setColor(Color.parseColor(tagColor));
                }
            }, tags.start(), tags.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = tags.end();
        }
        // Whatever follows the last tag becomes the final plain run. With no tags, that is the
        // whole text after the name.
        plain(spannable, text, start, text.length(), listener);
        return spannable;
    }

    private static void plain(SpannableString spannable, String text, int start, int end, final TextListener listener) {
        // An empty run, such as the gap between two adjacent tags, gets no span.
        if (end <= start) {
            return;
        }
        final String part = text.substring(start, end);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onTextClick(part);
            }

            // An empty override keeps plain runs drawn as normal text, without the link colour or
            // underline.
            @Override
            public void updateDrawState(TextPaint paint) {
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
