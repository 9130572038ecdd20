/*
 * Holds one frequently asked question entry: a question, its description, an answer URL and an
 * image URL, each reachable through both camelCase and snake_case accessors. Every getter returns
 * the camelCase field unless StringUtil.isEmpty judges it empty, in which case it returns ""
 * instead.
 */
package com.zj.drarira.model;

import com.zj.drarira.utils.StringUtil;

public class CommonQuestionsList{
    public String question;
    public String questionDesc;
    public String answerUrl;
    public String imgUrl;

    public String getQuestion() {
        return !StringUtil.isEmpty(question) ? question : "";
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String question_desc;
    public String answer_url;
    public String img_url;

    /**
     * Reads questionDesc, the same field getQuestionDesc returns, and setQuestion_desc writes it
     * too, so a value set under either name comes back from both getters; the answer and image
     * accessor pairs below share their camelCase fields the same way.
     */
    public String getQuestion_desc() {
        return !StringUtil.isEmpty(questionDesc) ? questionDesc :
                "";
    }

    public void setQuestion_desc(String question_desc) {
        this.questionDesc = question_desc;
    }

    public String getAnswer_url() {
        return !StringUtil.isEmpty(answerUrl) ? answerUrl : "";
    }

    public void setAnswer_url(String answer_url) {
        this.answerUrl = answer_url;
    }

    public String getImg_url() {
        return !StringUtil.isEmpty(imgUrl) ? imgUrl : "";
    }

    public void setImg_url(String img_url) {
        this.imgUrl = img_url;
    }

    public String getQuestionDesc() {
        return !StringUtil.isEmpty(questionDesc) ? questionDesc :
                "";
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getAnswerUrl() {
        return !StringUtil.isEmpty(answerUrl) ? answerUrl : "";
    }

    public void setAnswerUrl(String answerUrl) {
        this.answerUrl = answerUrl;
    }

    public String getImgUrl() {
        return !StringUtil.isEmpty(imgUrl) ? imgUrl : "";
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
