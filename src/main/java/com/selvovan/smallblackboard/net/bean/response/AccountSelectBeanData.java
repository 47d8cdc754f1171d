/*
 * Models an account listing split into five role groups, each a list of entries with name, account
 * and last_login strings. The groups map to nested types whose names differ from the field names,
 * for example classmaster holds SchoolTeacher entries while teacher holds SchoolTeach entries.
 * Every field is public and also has a matching setter and getter, so both routes read and write
 * the same reference. Each list stays null until set, and getters return the stored list itself,
 * so a caller's changes to it show up in this bean.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.util.List;

public class AccountSelectBeanData extends BaseNetBean {

    /**
     * Entries here are SchoolTeacher objects, not SchoolTeach, which is the element type of the
     * teacher field.
     */
    public List<SchoolTeacher> classmaster;
    public List<Expert> expert;
    /**
     * Named school but typed as SchoolPresident entries.
     */
    public List<SchoolPresident> school;
    public List<SchoolStudent> student;
    /**
     * Holds SchoolTeach entries; SchoolTeacher belongs to classmaster instead.
     */
    public List<SchoolTeach> teacher;

    public void setClassmaster(List<SchoolTeacher> classmaster) {
        this.classmaster = classmaster;
    }

    public void setExpert(List<Expert> expert) {
        this.expert = expert;
    }

    public void setSchool(List<SchoolPresident> school) {
        this.school = school;
    }

    public void setStudent(List<SchoolStudent> student) {
        this.student = student;
    }

    public void setTeacher(List<SchoolTeach> teacher) {
        this.teacher = teacher;
    }

    public List<SchoolTeacher> getClassmaster() {
        return classmaster;
    }

    public List<Expert> getExpert() {
        return expert;
    }

    public List<SchoolPresident> getSchool() {
        return school;
    }

    public List<SchoolStudent> getStudent() {
        return student;
    }

    public List<SchoolTeach> getTeacher() {
        return teacher;
    }

    /**
     * Declared as a non-static inner class, so creating one in code needs an enclosing
     * AccountSelectBeanData instance, such as outer.new Expert().
     */
    public class Expert {
        public String name;
        public String account;
        /**
         * Kept as raw text with no date parsing here, so any format checks fall to the reader.
         */
        public String last_login;

        public void setName(String name) {
            this.name = name;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setLast_login(String last_login) {
            this.last_login = last_login;
        }

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }

        public String getLast_login() {
            return last_login;
        }
    }

    /**
     * Same three string fields as the other nested entry types; the five differ only by which
     * outer list holds them.
     */
    public class SchoolPresident {
        public String name;
        public String account;
        public String last_login;

        public void setName(String name) {
            this.name = name;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setLast_login(String last_login) {
            this.last_login = last_login;
        }

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }

        public String getLast_login() {
            return last_login;
        }
    }

    public class SchoolStudent {
        public String name;
        public String account;
        public String last_login;

        public void setName(String name) {
            this.name = name;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setLast_login(String last_login) {
            this.last_login = last_login;
        }

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }

        public String getLast_login() {
            return last_login;
        }
    }

    public class SchoolTeach {
        public String name;
        public String account;
        public String last_login;

        public void setName(String name) {
            this.name = name;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setLast_login(String last_login) {
            this.last_login = last_login;
        }

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }

        public String getLast_login() {
            return last_login;
        }
    }

    /**
     * Element type of classmaster, not of teacher, despite the name.
     */
    public class SchoolTeacher {
        public String name;
        public String account;
        public String last_login;

        public void setName(String name) {
            this.name = name;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setLast_login(String last_login) {
            this.last_login = last_login;
        }

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }

        public String getLast_login() {
            return last_login;
        }
    }

}
