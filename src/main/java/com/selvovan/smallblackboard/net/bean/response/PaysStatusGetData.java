/*
 * Response bean listing paid services in paying; errcode and usermsg are public fields read
 * directly, while the list is read only through its getter.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Paid services of a role. Each Pays has a type ("1", "2", "3") and its deadline as text.
 */
public class PaysStatusGetData extends BaseNetBean {
    public int errcode;
    public String usermsg;
    private List<Pays> paying;

    public List<Pays> getPaying() { return paying; }

    public static class Pays implements Serializable {
        private String type;
        /**
         * Kept as the text received and not parsed into a date here.
         */
        private String deadline;

        public String getType() { return type; }

        public String getDeadline() { return deadline; }
    }
}
