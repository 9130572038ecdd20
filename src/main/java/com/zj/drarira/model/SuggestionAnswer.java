package com.zj.drarira.model;

/**
 * One row of a suggestion thread: a reply from "answer.records", or the question itself, which the
 * screen builds from the suggestion and marks with answerer "1".
 */
public class SuggestionAnswer {
    private String answerer;
    private String content;
    private String picturePath;
    private String submitTime;
    private String status;

    public String getAnswerer() {
        return answerer;
    }

    public void setAnswerer(String answerer) {
        this.answerer = answerer;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
