/*
 * Carries people counts as strings: total and online have accessors, while line, errcode and
 * usermsg are reached only through their public fields.
 */
package com.selvovan.smallblackboard.net.bean.response;

public class GetStatisticsPeopleData extends BaseNetBean {

    public String total;
    public String online;
    // HomeActivity reads line (online count) with errcode and usermsg.
    public String line;
    /**
     * A primitive int, so it reads 0 whenever it was never set; 0 cannot tell apart an absent
     * value from a real zero.
     */
    public int errcode;
    public String usermsg;

    public void setTotal(final String total) {
        this.total = total;
    }

    public String getTotal() {
        return total;
    }

    public void setOnline(final String online) {
        this.online = online;
    }

    public String getOnline() {
        return online;
    }
}
