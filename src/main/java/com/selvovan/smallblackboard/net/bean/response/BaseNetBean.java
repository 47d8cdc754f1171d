/*
 * Parent of the response beans that follow, holding status and totalpage as plain strings with no
 * parsing; implementing Serializable here makes every subclass serializable too.
 */
package com.selvovan.smallblackboard.net.bean.response;

import java.io.Serializable;

public class BaseNetBean implements Serializable {
    private String status;
    private String totalpage;

    public String getStatus() {
        return status;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalpage(final String totalpage) {
        this.totalpage = totalpage;
    }
}
