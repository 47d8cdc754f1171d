/*
 * Adds no fields; it carries only the status and totalpage inherited from BaseNetBean.
 */
package com.selvovan.smallblackboard.net.bean.response;

public class AdviceFeedGetData extends BaseNetBean {
}
