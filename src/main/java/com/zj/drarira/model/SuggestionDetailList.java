/*
 * Holds a suggestion thread as the server returns it. The question's own fields sit at the top
 * level, and the replies sit in the nested AnswerPage. The question therefore never appears in
 * answer.records; a screen that shows the question as a row must build that row from these fields.
 */
package com.zj.drarira.model;

import java.util.List;

/**
 * The "data" of a suggestion thread: the question (content, picturePath, submitTime), its status
 * ("0", "1" or "2") and one page of replies under "answer".
 */
public class SuggestionDetailList {
    /**
     * status is compared as text, so the values "0", "1" and "2" must match as strings.
     */
    private String status;
    private String content;
    private String picturePath;
    private String submitTime;
    /**
     * Stays null when the answer carries no "answer" object, so getAnswer().getRecords() would
     * then throw a NullPointerException.
     */
    private AnswerPage answer;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public AnswerPage getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerPage answer) {
        this.answer = answer;
    }

    /** One page of replies. */
    public static class AnswerPage {
        /**
         * Stays null until set, which is not the same as an empty list, so test it before
         * iterating.
         */
        private List<SuggestionAnswer> records;

        public List<SuggestionAnswer> getRecords() {
            return records;
        }

        public void setRecords(List<SuggestionAnswer> records) {
            this.records = records;
        }
    }
}
