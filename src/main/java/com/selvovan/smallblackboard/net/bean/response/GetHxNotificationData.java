/*
 * Profile reply for a single chat user: the same four fields as a contact list entry, without the
 * list wrapper.
 */
package com.selvovan.smallblackboard.net.bean.response;

/**
 * Profile of one chat user, looked up by chat name.
 */
public class GetHxNotificationData extends BaseNetBean {
    private String id;
    private String name;
    private String icon;
    private String roletype;

    public String getId() { return id; }

    public String getName() { return name; }

    public String getIcon() { return icon; }

    public String getRoletype() { return roletype; }
}
