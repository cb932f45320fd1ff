// Stand-in for com.percolate.mentions.Mentionable (Percolate "mentions" library, not served here): a
// mention that Mentions inserts into the text; Mentions records where it sits.
package com.percolate.mentions;

public interface Mentionable {

    String getMentionName();

    int getMentionOffset();

    void setMentionOffset(int offset);

    int getMentionLength();

    void setMentionLength(int length);
}
