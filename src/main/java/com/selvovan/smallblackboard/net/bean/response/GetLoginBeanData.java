/*
 * Login reply carrying the user id, a token, an icon and the account's roles. The Role objects are
 * Serializable and map field for field onto local role rows.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Login reply. role is null for a tourist account; otherwise each Role becomes a local role row.
 */
public class GetLoginBeanData extends BaseNetBean {
    private String uid;
    private String token;
    private String icon;
    /**
     * Callers must check for null before iterating, because tourist accounts have no role list.
     */
    private List<Role> role;

    public String getUid() { return uid; }

    public String getToken() { return token; }

    public String getIcon() { return icon; }

    public List<Role> getRole() { return role; }

    /** One identity of the account; field names match RoleListDBBean (id goes to rid). */
    public static class Role implements Serializable {
        /**
         * Becomes rid in the local role row, not id.
         */
        private String id;
        private String name;
        private String sid;
        private String sname;
        private String cid;
        private String cname;
        private String role_type;

        public String getId() { return id; }

        public String getName() { return name; }

        public String getSid() { return sid; }

        public String getSname() { return sname; }

        public String getCid() { return cid; }

        public String getCname() { return cname; }

        public String getRole_type() { return role_type; }
    }
}
