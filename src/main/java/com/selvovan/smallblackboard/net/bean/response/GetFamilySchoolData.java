/*
 * Reply listing a class's students, each with an id, a name and a gender.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Students of a class for the home-school screen.
 */
public class GetFamilySchoolData extends BaseNetBean {
    private List<Student> student;

    public List<Student> getStudent() { return student; }

    /** gender "0" girl, "1" boy; the grid shows id "0" as an add cell. */
    public static class Student implements Serializable {
        /**
         * All three fields are strings, so any check on id or gender compares text such as "0",
         * not numbers.
         */
        private String id;
        private String name;
        private String gender;

        public String getId() { return id; }

        public String getName() { return name; }

        public String getGender() { return gender; }
    }
}
