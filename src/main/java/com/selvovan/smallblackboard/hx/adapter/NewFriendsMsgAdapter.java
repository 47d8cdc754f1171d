/*
 * Lists friend requests and group join applications from the chat SDK, one row per InviteMessage.
 * For each row getView resets the reused views and hands them to getContantPersonInformation. That
 * method posts the sender's chat name to the server and, when the reply is still for that row and
 * carries status "0", passes it to setContantData to fill the avatar, name, reason text and accept
 * button. Pressing the button runs acceptInvitation, which calls the SDK off the UI thread. Back
 * on the UI thread it marks the message handled, saves its status and, for a friend request,
 * stores the sender in the local friend list.
 */
package com.selvovan.smallblackboard.hx.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.FriendsListDBBean;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.db.dao.FriendsListDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;
import com.selvovan.smallblackboard.hx.db.InviteMessgeDao;
import com.selvovan.smallblackboard.hx.domain.InviteMessage;
import com.selvovan.smallblackboard.hx.domain.InviteMessage.InviteMesageStatus;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.HxNotificationSendData;
import com.selvovan.smallblackboard.net.bean.response.GetHxNotificationData;
import com.selvovan.smallblackboard.util.ImageFetcher;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.views.CircleImageView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import java.util.List;

/**
 * 申请与通知adapter
 * 
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {

    private ImageFetcher imagefetcher;
    /**
     * Used for inflating rows, toasts, dialogs and the network check; acceptInvitation casts it to
     * Activity to reach runOnUiThread, so it must be an Activity.
     */
    Context context;
    /**
     * Writes status changes back to stored invite messages after an accept succeeds.
     */
    InviteMessgeDao messgeDao;
    /**
     * Holds the last successful profile reply from any row, overwritten by each; rows pass their
     * own reply along rather than reading this.
     */
    GetHxNotificationData gnfd;
    /**
     * The signed-in user's role record, read once at construction; its role type and rid form the
     * owner key of friend rows saved on accept.
     */
    RoleListDBBean mrd;

    public NewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        messgeDao = new InviteMessgeDao(context);
        imagefetcher = new ImageFetcher(context, R.drawable.avatar);
        mrd = DemoApplication.getInstance().getMrd();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Holder pattern: child views are looked up once per inflated row and reused when the row
        // is recycled. A row whose button was spent on a handled request is not reused, since its
        // look can't be put back.
        if (convertView == null || !((ViewHolder) convertView.getTag()).status.isEnabled()) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.row_invite_msg, null);
            holder.avator = (CircleImageView) convertView.findViewById(R.id.avatar);
            holder.reason = (TextView) convertView.findViewById(R.id.message);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.status = (Button) convertView.findViewById(R.id.user_state);
            holder.groupContainer = (LinearLayout) convertView.findViewById(R.id.ll_group);
            holder.groupname = (TextView) convertView.findViewById(R.id.tv_groupName);
            holder.rl_accpect = (RelativeLayout) convertView.findViewById(R.id.rl_accpect);
            holder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may have been hidden for an earlier message.
        convertView.setVisibility(View.VISIBLE);
        holder.rl_accpect.setVisibility(View.VISIBLE);
        holder.view_line.setVisibility(View.VISIBLE);
        holder.status.setVisibility(View.VISIBLE);
        final InviteMessage msg = getItem(position);
        // With no message the row keeps whatever a recycled view last showed, only made visible
        // again.
        if (msg != null) {
            // Both branches hide the group block; for a group message the name is still written
            // into its hidden text view.
            if (msg.getGroupId() != null) {

                holder.groupContainer.setVisibility(View.GONE);
                holder.groupname.setText(msg.getGroupName());
            } else {
                holder.groupContainer.setVisibility(View.GONE);
            }
            // A new request is sent on every bind, including rebinds after scrolling; name, avatar
            // and reason are replaced only when the reply arrives.
            getContantPersonInformation(msg.getFrom(), msg,
                    holder.status, holder.reason, holder.name,
                    holder.avator, holder.rl_accpect, holder.view_line, convertView);
        }
        return convertView;
    }
    /**
     * 根据hxfriendname，获取个人信息
     * 
     * @param username
     * @param msg
     * @param button
     */
    public void getContantPersonInformation(String username, final InviteMessage msg, final Button button, final TextView reason, final TextView nameuid, final CircleImageView icon, final RelativeLayout rl_accpect, final View view_line, final View view) {
        // Offline: no request is sent, and the reason/button area and divider are hidden so the
        // row offers no accept action.
        if (!NetUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            rl_accpect.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            HxNotificationSendData bean = new HxNotificationSendData();
            bean.username = username;
            // The row's current message: a reply for a message the row no longer shows is dropped.
            button.setTag(msg);
            // The reply is parsed into GetHxNotificationData, and both callbacks touch only the
            // views captured here, guarded by the tag check.
            new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<GetHxNotificationData>(GetHxNotificationData.class) {
                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                    // Identity compare against the captured message: if the row was rebound
                    // meanwhile, only the toast shows and the newer row's views are left alone.
                    if (button.getTag() == msg) {
                        rl_accpect.setVisibility(View.GONE);
                        view_line.setVisibility(View.GONE);
                    }
                    Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(GetHxNotificationData result) {
                    if (result != null && button.getTag() == msg) {
                        // Status "0" is treated as success; any other value hides the whole row,
                        // though the message stays in the adapter's list.
                        if (result.getStatus().equals("0")) {
                            if (result != null) {
                                gnfd = result;
                                setContantData(msg, button, reason, nameuid, result, icon);
                            }
                        }else{
                            // getView sets the row visible again on its next bind, so this lasts
                            // only until the row is rebound, which also sends a fresh request.
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            }, bean, Url.SERVER_ADDRESS);

        }
    }

    /**
     * 根据数据，显示item
     * 
     * @param msg
     * @param button
     * @param uv
     */
    @SuppressWarnings("deprecation")
    public void setContantData(final InviteMessage msg, final Button button, final TextView reason, final TextView nameuid, final GetHxNotificationData uv, final CircleImageView icon) {
        imagefetcher.loadFormCache(uv.getIcon(), icon);
        nameuid.setText(uv.getName());
        if (msg != null) {
    		//申请人显示/不显示接受或同意按钮
    		if (msg.getStatus() == InviteMesageStatus.BEAGREED) {
    			// INVISIBLE rather than GONE keeps the button's space so the row layout does not
    			// shift.
    			button.setVisibility(View.INVISIBLE);
    			reason.setText("已同意你的好友请求");
    		} else if (msg.getStatus() == InviteMesageStatus.BEINVITEED
                    || msg.getStatus() == InviteMesageStatus.BEAPPLYED) {
    			button.setVisibility(View.VISIBLE);
    			button.setText("同意");
    			if(msg.getStatus() == InviteMesageStatus.BEINVITEED){
    				reason.setText(uv.getName()+"请求添加你为好友");
    			}else{
    				reason.setText(uv.getName()+"请求加入群名"+msg.getGroupName());
    			}
    			// Each bind installs a new listener, replacing the earlier one, bound to this
    			// row's message and reply.
    			button.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					acceptInvitation(button, msg, uv);
    				}
    			});
            } else if (msg.getStatus() == InviteMesageStatus.AGREED) {
                reason.setText(uv.getName() + "请求添加为好友");
                button.setText("已添加");
                button.setTextColor(Color.parseColor("#c9c9c9"));
                button.setTextSize(14);
                button.setPadding(0, 0, 14, 0);
                button.setBackgroundDrawable(null);
                // A disabled button also stops getView from reusing this row, since these style
                // changes are never undone on rebind.
                button.setEnabled(false);

            } else if (msg.getStatus() == InviteMesageStatus.REFUSED) {
                // REFUSED is the status acceptInvitation stores after accepting a group
                // application, so it is shown as joined.
                reason.setText(uv.getName() + "请求加入群名" + msg.getGroupName());
                button.setText("已加入");
                button.setTextColor(Color.parseColor("#c9c9c9"));
                button.setTextSize(14);
                button.setPadding(0, 0, 14, 0);
                button.setBackgroundDrawable(null);
                button.setEnabled(false);
            }
    	}
    }

	/**
	 * 同意好友请求或者群申请
	 * 
	 * @param button
	 * @param msg
	 */
	@SuppressWarnings("deprecation")
	final void acceptInvitation(final Button button, final InviteMessage msg, final GetHxNotificationData uv) {
		// The dialog stays up until the SDK call ends; both the success and failure paths dismiss
		// it on the UI thread.
		final ProgressDialog pd = new ProgressDialog(context);
		pd.setMessage("正在同意...");
		pd.setCanceledOnTouchOutside(false);
		pd.show();
        // The SDK accept calls run on a plain thread so the UI thread is not held; every view,
        // toast and DB change is posted back through runOnUiThread.
        new Thread(new Runnable() {
			public void run() {
				// No group id means a friend request; otherwise it is an application to join that
				// group.
				if(msg.getGroupId() == null){
					try {
						// 调用sdk的同意方法
						EMChatManager.getInstance().acceptInvitation(msg.getFrom());
						((Activity)context).runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();
								button.setText("已添加");
								button.setTextColor(Color.parseColor("#c9c9c9"));
								button.setTextSize(14);
	    			    		button.setPadding(0, 0, 14, 0);
								msg.setStatus(InviteMesageStatus.AGREED);
								// 更新db
								ContentValues values = new ContentValues();
								// The status is stored as the enum ordinal, so reordering
								// InviteMesageStatus would change what stored rows mean.
								values.put("status", msg.getStatus().ordinal());
								messgeDao.updateMessage(msg.getId(), values);
								FriendsListDao fd = DaoManagerFactory.getDaoManager().getDataHelper(FriendsListDao.class,
										FriendsListDBBean.class);
                                FriendsListDBBean fd_bean = new FriendsListDBBean();
								// uv is this sender's own profile lookup, the one the row shows.
								fd_bean.setIcon(uv.getIcon());
								fd_bean.setName(uv.getName());
								fd_bean.setRole_type(uv.getRoletype());
	    			    		fd_bean.setHxfriendname(msg.getFrom());
								fd_bean.setMid(uv.getId());
								// Owner key of the friend row: for example role type 2 and rid 15
								// give "2_15".
								fd_bean.setUsername(mrd.getRole_type() + "_" + mrd.getRid());
								// A failed insert only shows a toast; the SDK accept has already
								// gone through and the message stays marked AGREED.
								try {
									fd.InsertPersonInformation(fd_bean);
								} catch (Exception e1) {
    							Toast.makeText(context, "插入数据失败 ", Toast.LENGTH_LONG).show();
									e1.printStackTrace();
								}
								button.setBackgroundDrawable(null);
			                    // Disabling the button also keeps getView from reusing this row
			                    // view.
			                    button.setEnabled(false);
							}
						});
					} catch (final Exception e) {
						((Activity)context).runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();
								Toast.makeText(context, "同意失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
							}
						});
					}
				} else{
					try {
						EMGroupManager.getInstance().acceptApplication(msg.getFrom(), msg.getGroupId());
						((Activity)context).runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();
								button.setText("已加入");
								button.setTextColor(Color.parseColor("#c9c9c9"));
								button.setTextSize(14);
	    			    		button.setPadding(0, 0, 14, 0);
								// Group accepts are recorded as REFUSED, which setContantData
								// shows as 已加入; unlike friend requests, nothing is added to the
								// friend list.
								msg.setStatus(InviteMesageStatus.REFUSED);
								// 更新db
								ContentValues values = new ContentValues();
								values.put("status", msg.getStatus().ordinal());
								messgeDao.updateMessage(msg.getId(), values);
								button.setBackgroundDrawable(null);
			                    button.setEnabled(false);
							}
						});
					} catch (final Exception e) {
						((Activity)context).runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();
								Toast.makeText(context, "同意失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
							}
						});
					}
				}
			}
		}).start();
    }
    /**
     * Views of one row, kept as the row view's tag; status is the accept button whose enabled
     * state getView checks before reuse.
     */
    private static class ViewHolder {
        CircleImageView avator;
        TextView name;
        TextView reason;
        Button status;
        LinearLayout groupContainer;
        TextView groupname;
        RelativeLayout rl_accpect;
        View view_line;
    }

}
