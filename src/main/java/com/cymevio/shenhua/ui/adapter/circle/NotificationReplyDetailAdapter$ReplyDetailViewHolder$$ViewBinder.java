/*
 * Binds and releases the four views of one reply row for
 * NotificationReplyDetailAdapter.ReplyDetailViewHolder. ButterKnife.bind in the holder's
 * constructor leads here. bind looks each view up by id in the given source and casts it to the
 * field's type, and unbind nulls the same fields.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class NotificationReplyDetailAdapter$ReplyDetailViewHolder$$ViewBinder<T extends NotificationReplyDetailAdapter.ReplyDetailViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each lookup is a required one, so a row layout lacking any of the four ids makes binding fail
   * with a message naming the field. The cast checks the view against the field's declared type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.activity_notification_reply_detail_reply_com = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.activity_notification_reply_detail_reply_com, "field 'activity_notification_reply_detail_reply_com'"), R.id.activity_notification_reply_detail_reply_com, "field 'activity_notification_reply_detail_reply_com'"));
    target.activity_notification_reply_detail_reply_lay = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.activity_notification_reply_detail_reply_lay, "field 'activity_notification_reply_detail_reply_lay'"), R.id.activity_notification_reply_detail_reply_lay, "field 'activity_notification_reply_detail_reply_lay'"));
    target.activity_invitation_detail_more = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.activity_invitation_detail_more, "field 'activity_invitation_detail_more'"), R.id.activity_invitation_detail_more, "field 'activity_invitation_detail_more'"));
    target.activity_invitation_detail_reply_delete = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.activity_invitation_detail_reply_delete, "field 'activity_invitation_detail_reply_delete'"), R.id.activity_invitation_detail_reply_delete, "field 'activity_invitation_detail_reply_delete'"));
  }

  @Override
  public void unbind(T target)
  {
    // Clears exactly the fields set in bind, so the holder no longer keeps those views.
    target.activity_notification_reply_detail_reply_com = null;
    target.activity_notification_reply_detail_reply_lay = null;
    target.activity_invitation_detail_more = null;
    target.activity_invitation_detail_reply_delete = null;
  }
}
