package com.welnonex.welnonex.utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extracts the 11-character video id from YouTube links: watch?v=, youtu.be/, embed/, shorts/
 * (also v/ and live/). A bare id is returned as it is.
 */
public class YouTubeUrlParser {

    private static final Pattern ID_IN_URL = Pattern.compile(
            "(?:[?&]v=|youtu\\.be/|/embed/|/shorts/|/v/|/live/)([A-Za-z0-9_-]{11})(?![A-Za-z0-9_-])");
    private static final Pattern BARE_ID = Pattern.compile("[A-Za-z0-9_-]{11}");

    /**
     * Returns "" when no id can be found (the result goes straight into the player's loadVideo,
     * which does not accept null).
     */
    public static String getVideoId(String url) {
        if (url == null)
            return "";
        String link = url.trim();
        Matcher matcher = ID_IN_URL.matcher(link);
        if (matcher.find())
            return matcher.group(1);
        if (BARE_ID.matcher(link).matches())
            return link;
        return "";
    }
}
