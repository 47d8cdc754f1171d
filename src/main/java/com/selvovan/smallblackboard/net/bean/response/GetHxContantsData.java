/*
 * Reply listing the user's chat contacts. Each HxAllContants holds id, name, icon and roletype as
 * strings, and is Serializable so it can be passed between screens.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.io.Serializable;
import java.util.List;

public class GetHxContantsData extends BaseNetBean {
    private List<HxAllContants> list;

    public List<HxAllContants> getList() { return list; }

    /** A chat contact; its chat name is roletype + "_" + id. */
    public static class HxAllContants implements Serializable {
        private String id;
        private String name;
        private String icon;
        private String roletype;

        public String getId() { return id; }

        public String getName() { return name; }

        public String getIcon() { return icon; }

        public String getRoletype() { return roletype; }
    }
}
