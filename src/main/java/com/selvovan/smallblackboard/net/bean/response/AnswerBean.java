/*
 * Extends the base response with a single text field, andswer, reached only through its accessors.
 */
package com.selvovan.smallblackboard.net.bean.response;

public class AnswerBean extends BaseNetBean {

    private String andswer;

    public void setAndswer(String andswer) {
        this.andswer = andswer;
    }

    public String getAndswer() {
        return andswer;
    }
}
