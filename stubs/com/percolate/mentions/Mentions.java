// Stand-in for com.percolate.mentions.Mentions (+ Builder) (Percolate "mentions" library, not served
// here). It watches an EditText for an "@" query and hands it to the QueryListener; insertMention puts
// the mention's name in place of the query, in the highlight colour, and records its offset and length.
package com.percolate.mentions;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class Mentions {

    private final EditText editText;
    private final int highlightColor;
    private final int maxCharacters;
    private final QueryListener queryListener;
    private final SuggestionsListener suggestionsListener;
    // Each inserted mention with the span that colours it; the span follows the text as it is edited.
    private final List<Inserted> inserted = new ArrayList<>();
    private boolean inserting;

    private Mentions(Builder builder) {
        editText = builder.editText;
        highlightColor = ContextCompat.getColor(builder.context, builder.highlightColorRes);
        maxCharacters = builder.maxCharacters;
        queryListener = builder.queryListener;
        suggestionsListener = builder.suggestionsListener;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!inserting) {
                    onEdited();
                }
            }
        });
    }

    /**
     * Replaces the "@" query before the cursor (or, with no query, inserts at the cursor) with the
     * mention's name followed by a space, coloured, and records the name's offset and length.
     */
    public void insertMention(Mentionable mention) {
        Editable text = editText.getText();
        int end = cursor();
        int start = queryStart();
        if (start < 0) {
            start = end;
        }
        String name = mention.getMentionName();
        ForegroundColorSpan span = new ForegroundColorSpan(highlightColor);
        inserting = true;
        text.replace(start, end, name + " ");
        inserting = false;
        text.setSpan(span, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setSelection(Math.min(start + name.length() + 1, text.length()));
        mention.setMentionOffset(start);
        mention.setMentionLength(name.length());
        inserted.add(new Inserted(mention, span));
    }

    /**
     * The inserted mentions still in the text, in text order, with their current offset and length.
     * A mention whose text was edited or deleted is dropped.
     */
    public List<Mentionable> getInsertedMentions() {
        prune();
        Editable text = editText.getText();
        List<Mentionable> result = new ArrayList<>();
        for (Inserted item : inserted) {
            int start = text.getSpanStart(item.span);
            item.mention.setMentionOffset(start);
            item.mention.setMentionLength(text.getSpanEnd(item.span) - start);
            result.add(item.mention);
        }
        Collections.sort(result, new Comparator<Mentionable>() {
            @Override
            public int compare(Mentionable a, Mentionable b) {
                return Integer.compare(a.getMentionOffset(), b.getMentionOffset());
            }
        });
        return result;
    }

    private void onEdited() {
        prune();
        int start = queryStart();
        if (start >= 0) {
            if (queryListener != null) {
                queryListener.onQueryReceived(editText.getText().subSequence(start + 1, cursor()).toString());
            }
            if (suggestionsListener != null) {
                suggestionsListener.displaySuggestions(true);
            }
        } else if (suggestionsListener != null) {
            suggestionsListener.displaySuggestions(false);
        }
    }

    /**
     * Drops (and uncolours) the mentions whose span is gone or no longer covers exactly the name.
     */
    private void prune() {
        Editable text = editText.getText();
        Iterator<Inserted> it = inserted.iterator();
        while (it.hasNext()) {
            Inserted item = it.next();
            int start = text.getSpanStart(item.span);
            if (start < 0) {
                it.remove();
            } else if (!text.subSequence(start, text.getSpanEnd(item.span)).toString().equals(item.mention.getMentionName())) {
                text.removeSpan(item.span);
                it.remove();
            }
        }
    }

    /**
     * Index of the "@" that starts the query ending at the cursor, or -1. The "@" must begin the text
     * or follow whitespace, be at most maxCharacters before the cursor, with no line break or mention
     * in between.
     */
    private int queryStart() {
        Editable text = editText.getText();
        int cursor = cursor();
        for (int i = cursor - 1; i >= 0 && cursor - i - 1 <= maxCharacters; i--) {
            char c = text.charAt(i);
            if (c == '\n' || isInMention(i)) {
                return -1;
            }
            if (c == '@') {
                return (i == 0 || Character.isWhitespace(text.charAt(i - 1))) ? i : -1;
            }
        }
        return -1;
    }

    private boolean isInMention(int index) {
        Editable text = editText.getText();
        for (Inserted item : inserted) {
            int start = text.getSpanStart(item.span);
            if (start >= 0 && index >= start && index < text.getSpanEnd(item.span)) {
                return true;
            }
        }
        return false;
    }

    private int cursor() {
        int cursor = editText.getSelectionStart();
        return cursor < 0 ? editText.getText().length() : cursor;
    }

    private static class Inserted {
        final Mentionable mention;
        final ForegroundColorSpan span;

        Inserted(Mentionable mention, ForegroundColorSpan span) {
            this.mention = mention;
            this.span = span;
        }
    }

    public static class Builder {

        private final Context context;
        private final EditText editText;
        private int highlightColorRes;
        private int maxCharacters;
        private QueryListener queryListener;
        private SuggestionsListener suggestionsListener;

        public Builder(Context context, EditText editText) {
            this.context = context;
            this.editText = editText;
        }

        /**
         * The colour resource the inserted mentions are drawn in.
         */
        public Builder highlightColor(int colorRes) {
            this.highlightColorRes = colorRes;
            return this;
        }

        /**
         * The longest query (characters after the "@") that is still reported.
         */
        public Builder maxCharacters(int maxCharacters) {
            this.maxCharacters = maxCharacters;
            return this;
        }

        public Builder queryListener(QueryListener queryListener) {
            this.queryListener = queryListener;
            return this;
        }

        public Builder suggestionsListener(SuggestionsListener suggestionsListener) {
            this.suggestionsListener = suggestionsListener;
            return this;
        }

        public Mentions build() {
            return new Mentions(this);
        }
    }
}
