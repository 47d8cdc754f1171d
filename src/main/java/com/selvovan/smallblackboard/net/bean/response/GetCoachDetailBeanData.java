/*
 * Detail reply for one tutoring offer. All six values, price and time included, are kept as
 * strings and exposed only through getters; nothing here parses them.
 */
package com.selvovan.smallblackboard.net.bean.response;

/**
 * One tutoring offer; every value is display text.
 */
public class GetCoachDetailBeanData extends BaseNetBean {
    private String name;
    private String desc;
    private String subject;
    private String type;
    private String time;
    private String price;

    public String getName() { return name; }

    public String getDesc() { return desc; }

    public String getSubject() { return subject; }

    public String getType() { return type; }

    public String getTime() { return time; }

    public String getPrice() { return price; }
}
