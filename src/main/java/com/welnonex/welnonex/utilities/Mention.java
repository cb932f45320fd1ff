package com.welnonex.welnonex.utilities;

import com.percolate.mentions.Mentionable;

/**
 * A user tagged in a comment or post: the user's id plus the name shown in the text and where that
 * name sits (offset and length are kept up to date by the mentions library).
 */
public class Mention implements Mentionable {

    private String id;
    private String mentionName;
    private int mentionOffset;
    private int mentionLength;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getMentionName() {
        return mentionName;
    }

    public void setMentionName(String mentionName) {
        this.mentionName = mentionName;
    }

    @Override
    public int getMentionOffset() {
        return mentionOffset;
    }

    @Override
    public void setMentionOffset(int mentionOffset) {
        this.mentionOffset = mentionOffset;
    }

    @Override
    public int getMentionLength() {
        return mentionLength;
    }

    @Override
    public void setMentionLength(int mentionLength) {
        this.mentionLength = mentionLength;
    }
}
