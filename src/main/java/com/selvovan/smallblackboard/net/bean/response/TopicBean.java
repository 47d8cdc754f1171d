/*
 * Question bean that does not extend BaseNetBean; it has no reply envelope of its own and arrives
 * inside GetTopicBean's data list.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * One practice question. answer is the 1-based number of the right option in text form; store
 * is "1" when the question is in the user's collection. Passed to fragments as Serializable.
 */
public class TopicBean implements Serializable {
    private String id;
    private OptionObject title;
    private List<OptionObject> option;
    /**
     * Compare with an option's 1-based position: answer "2" names option.get(1).
     */
    private String answer;
    private String solution;
    /**
     * Image urls that go with solution.
     */
    private List<String> solimg;
    /**
     * The only mutable field; setStore lets a screen change the collected state in place after the
     * question has loaded.
     */
    private String store;

    public String getId() { return id; }

    public OptionObject getTitle() { return title; }

    public List<OptionObject> getOption() { return option; }

    public String getAnswer() { return answer; }

    public String getSolution() { return solution; }

    public List<String> getSolimg() { return solimg; }

    public String getStore() { return store; }

    public void setStore(String store) { this.store = store; }

    /** Text and optional image url; used for the question itself and for each option. */
    public static class OptionObject implements Serializable {
        private String word;
        private String img;

        public String getWord() { return word; }

        public String getImg() { return img; }
    }
}
