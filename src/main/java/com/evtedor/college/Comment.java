/*
 * A user comment whose date defaults to the current day, formatted as year/month/day in the
 * device's locale when the object is made; setDate replaces it.
 */
package com.evtedor.college;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class Comment {

    private String username;
    private String reply;
    private String commentText;
    private String date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date());

    Comment(String user, String comment) {
        username = user;
        commentText = comment;

    }

    /**
     * Only username, comment text and date go into the map; the reply field is left out.
     */
    Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("username", username);
        result.put("comment", commentText);
        result.put("date", date);

        return result;
    }

    void setDate(String date) {
        this.date = date;
    }

    String getUsername() {
        return username;
    }

    void setReply(String reply) {
        this.reply = reply;
    }

    String getCommentText() {
        return commentText;
    }

    String getDate() {
        return date;
    }
}
