/*
 * Exercises SpanParser, which turns a buzz text into clickable spans that report to a
 * TextListener, and two AppUtils helpers: distance between coordinates and removing one entry from
 * a JSONArray. The listener appends one string per callback to clicks. clickAll fires every
 * ClickableSpan in the order getSpans returns them, so each test compares the whole callback
 * sequence.
 */
package com.obrerio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.obrerio.callbacks.TextListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The clickable parts of a buzz text, distances, and removing a deleted buzz from a list. */
@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {

    private final List<String> clicks = new ArrayList<>();
    private final TextListener listener = new TextListener() {
        @Override
        public void onTagClick(String text) {
            clicks.add("tag " + text);
        }

        @Override
        public void onTextClick(String text) {
            clicks.add("text " + text);
        }

        @Override
        public void onNameClick() {
            clicks.add("name");
        }
    };

    private void clickAll(CharSequence parsed) {
        Spanned spanned = (Spanned) parsed;
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            // onClick gets a null view; the listener here is handed only text, never a view.
            span.onClick(null);
        }
    }

    @Test
    public void nameHashtagsAndPlainTextEachReportTheirPart() {
        CharSequence parsed = new SpanParser().parse("Ann: Try the #latte and #tea", listener, 0, "#ecc030");
        clickAll(parsed);
        // The part before the colon gives the name callback. Each stretch of plain text keeps its
        // leading space, as in " Try the ", and each #word is reported as a tag with its hash.
        assertEquals("[name, text  Try the , tag #latte, text  and , tag #tea]", clicks.toString());

        Spanned spanned = (Spanned) parsed;
        // 'Ann: Try the ' is 13 characters, so offset 13 is the hash of #latte and this picks the
        // first tag span.
        ClickableSpan tag = spanned.getSpans(13, 14, ClickableSpan.class)[0];
        TextPaint paint = new TextPaint();
        tag.updateDrawState(paint);
        // The tag span paints in the colour passed as the last argument, with a full alpha byte
        // added.
        assertEquals(0xFFECC030, paint.getColor());
    }

    @Test
    public void textWithoutANameHasNoNameSpan() {
        clickAll(new SpanParser().parse("#sunset over the river", listener, 0, "#ecc030"));
        // With no name-and-colon prefix, the text starts straight with a tag and no name callback
        // occurs.
        assertEquals("[tag #sunset, text  over the river]", clicks.toString());
    }

    @Test
    public void distanceIsInKilometresAndRemovalKeepsTheRest() throws Exception {
        // One degree of latitude is about 110.6 km, checked within 0.5 km; the same point given
        // twice is 0 km apart.
        assertEquals(110.6, AppUtils.distanceKm(12.0, 77.0, 13.0, 77.0), 0.5);
        assertEquals(0, AppUtils.distanceKm(12.97, 77.59, 12.97, 77.59), 0.001);

        JSONArray buzzes = new JSONArray("[{\"id\":1},{\"id\":2},{\"id\":3}]");
        JSONArray left = AppUtils.removeAt(1, buzzes);
        assertEquals(2, left.length());
        assertEquals(3, left.getJSONObject(1).getInt("id"));
        // removeAt returns a new array. The original still holds three entries, and an index past
        // the end gives back all three.
        assertEquals(3, buzzes.length());
        assertTrue(AppUtils.removeAt(5, buzzes).length() == 3);
    }
}
