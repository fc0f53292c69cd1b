/*
 * Read-only pair of strings. The score is kept as text, so a caller must parse it before comparing
 * or computing with it.
 */
package com.cynelin.shipper.communication.json;

import java.io.Serializable;

/**
 * The head of the comments screen: the average score, as text, and the page that explains it.
 */
public class MyCommentHeaderData implements Serializable {

    private String totalScore;
    private String remarkUrl;

    public String getTotalScore() {
        return totalScore;
    }

    public String getRemarkUrl() {
        return remarkUrl;
    }
}
