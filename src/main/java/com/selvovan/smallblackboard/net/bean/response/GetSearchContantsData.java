/*
 * Response bean holding the users a phone-number search returned; each Contants entry carries an
 * id, a name and a role_type, all kept as text.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Users found by phone number.
 */
public class GetSearchContantsData extends BaseNetBean {
    private List<Contants> list;

    public List<Contants> getList() { return list; }

    public static class Contants implements Serializable {
        private String id;
        private String name;
        private String role_type;

        public String getId() { return id; }

        public String getName() { return name; }

        public String getRole_type() { return role_type; }
    }
}
