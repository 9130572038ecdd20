/*
 * Holds one popular question and its answer URL; both the answer_url and answerUrl accessor pairs
 * read and write the answerUrl field, and each getter returns "" when StringUtil.isEmpty judges
 * the value empty.
 */
package com.zj.drarira.model;

import com.zj.drarira.utils.StringUtil;

public class HotQuestionsList {
    public String question;
    public String answerUrl;

    public String getQuestion() {
        return !StringUtil.isEmpty(question) ? question : "";
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String answer_url;

    public String getAnswer_url() {
        return !StringUtil.isEmpty(answerUrl) ? answerUrl : "";
    }

    public void setAnswer_url(String answer_url) {
        this.answerUrl = answer_url;
    }

    public String getAnswerUrl() {
        return !StringUtil.isEmpty(answerUrl) ? answerUrl : "";
    }

    public void setAnswerUrl(String answerUrl) {
        this.answerUrl = answerUrl;
    }
}
