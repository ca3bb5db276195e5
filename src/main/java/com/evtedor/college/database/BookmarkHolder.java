/*
 * Holds one bookmark in memory: a college, a picture flag, a subject, and question and answer
 * texts. It also holds an id and a date, which the constructor fills on its own and the database
 * layer overwrites when reading rows back.
 */
package com.evtedor.college.database;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class BookmarkHolder {
    /**
     * Sets the date to the current day in yyyy/MM/dd form, formatted with the device's default
     * locale.
     */
    public BookmarkHolder(int college,int picFlag, int subject,String mainQ,String subQ,String answer){
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        setDate(sdf.format(now));
        this.college = college;
        this.picFlag = picFlag;
        this.subject = subject;
        this.mainQuestion =mainQ;
        this.subQuestion = subQ;
        this.answer = answer;
    }

    /**
     * Field initializers run before the constructor body, so each new holder starts with a random
     * id from 0 to 998 inclusive. The field is public so the DAO can read and overwrite it
     * directly.
     */
    public int id = new Random().nextInt(999);

    /**
     * Kept as text in the yyyy/MM/dd form; the DAO's date lookup compares against this exact text.
     */
    private String date;

    private int college;

    private int picFlag;

    private int subject;

    private String mainQuestion;

    private String subQuestion;

    private String answer;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAnswer() {
        return answer;
    }

    public int getCollege() {
        return college;
    }

    public String getMainQuestion() {
        return mainQuestion;
    }

    public String getSubQuestion() {
        return subQuestion;
    }

    public int getSubject() {
        return subject;
    }

    public int getPicFlag() {
        return picFlag;
    }
}
