/*
 * Response bean holding the classmate list; each SmsClassMate is a Serializable pair of id and
 * name, both kept as text.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Students of a class to pick SMS receivers from.
 */
public class SmsStudentGetData extends BaseNetBean {
    private List<SmsClassMate> classmate;

    public List<SmsClassMate> getClassmate() { return classmate; }

    public static class SmsClassMate implements Serializable {
        private String id;
        private String name;

        public String getId() { return id; }

        public String getName() { return name; }
    }
}
