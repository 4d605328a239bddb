/*
 * Builds the app's modal dialogs from layout resources. Each public method inflates a layout and
 * wraps it with UIDialogUtil.buildDialog. It then fills in the caller's text, hides rows whose
 * text is empty, and wires clicks to a caller-supplied listener interface followed by dismissal.
 * The class is reached through a lazily created shared instance. CommonMore also stores its
 * collect and pin rows in instance fields so that setAddText and setTopText can relabel them
 * afterwards. Those setters therefore work only after CommonMore has run on the same instance, and
 * they act on the most recently built more-actions dialog.
 */
package com.cymevio.shenhua.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.employ.library.ui.util.UIDialogUtil;
import com.employ.library.util.CheckUtil;
import com.cymevio.shenhua.R;

public class CommonDialog {
	
	/**
	 * Shared state between CommonMore and the two setters at the bottom. These fields are null
	 * until CommonMore runs, and each later CommonMore call overwrites them, so they point at the
	 * latest more-actions dialog only.
	 */
	TextView common_dialog_more_add,common_dialog_more_top;
	
	public static CommonDialog instance;
	
	/**
	 * Creates the instance on the first call and returns that same object afterwards. The setters
	 * depend on this sharing to reach the fields that CommonMore filled in.
	 */
	public static CommonDialog getInstance(){
		if (instance == null) {
			instance = new CommonDialog();
		}
		return instance;
	}
	
	/**
	 * Action run by the update dialog's confirm button; the dialog is cancelled right after it
	 * returns.
	 */
	public interface CommonUpdata{
		void updata();
	}
	
	/**
	 * Shows the update prompt, where flag marks a forced update: the back key is swallowed, the
	 * cancel button is hidden, and !flag is passed to buildDialog. Example: flag=true, version
	 * "2.1", size "12M" gives the title "发现新版本2.1" (new version found), a size line of "版本大小12M",
	 * and only the confirm button.
	 */
	public void CommonUpdata(Activity context,String version,String content,boolean flag,String size,CommonUpdata commonUpdata){
		View view = View.inflate(context, R.layout.dialog_updata, null);
		final Dialog dialog = UIDialogUtil.getInstance().buildDialog(context, view, !flag);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes the back press, so when flag is set the dialog cannot be
				// closed that way. Any other key, or back without flag, returns false and falls
				// through to the dialog's default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (flag) {
						return true;
					}else {
						return false;
					}
				}else {
					return false;
				}
			}
		});
		TextView dialog_updata_title = (TextView) dialog.findViewById(R.id.dialog_updata_title);
		TextView dialog_updata_content = (TextView) dialog.findViewById(R.id.dialog_updata_content);
		TextView dialog_updata_size = (TextView) dialog.findViewById(R.id.dialog_updata_size);
		TextView dialog_updata_cancel = (TextView) dialog.findViewById(R.id.dialog_updata_cancel);
		TextView dialog_updata_confirm = (TextView) dialog.findViewById(R.id.dialog_updata_confirm);
		// An empty version still produces a title, just without a version number.
		if (!CheckUtil.isEmpty(version)) {
			dialog_updata_title.setText("发现新版本" + version);
		} else {
			dialog_updata_title.setText("发现新版本");
		}

		// Release notes are removed from the layout entirely when absent, rather than left as a
		// blank area.
		if (!CheckUtil.isEmpty(content)) {
			dialog_updata_content.setVisibility(View.VISIBLE);
			dialog_updata_content.setText(content);
		} else {
			dialog_updata_content.setVisibility(View.GONE);
		}
		
		if (!CheckUtil.isEmpty(size)) {
			dialog_updata_size.setText("版本大小" + size);
		} else {
			dialog_updata_size.setVisibility(View.GONE);
		}
		
		// For a forced update the user's only way forward is the confirm button.
		if (flag) {
			dialog_updata_cancel.setVisibility(View.GONE);
		}

		dialog_updata_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Runs the caller's update action first and then cancels the dialog; both steps
				// sit inside the null check.
				if (commonUpdata != null) {
					commonUpdata.updata();
					dialog.cancel();
				}
			}
		});

		dialog_updata_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
	
	/**
	 * 签约成功弹窗的确认监听
	 */
	public interface SignListener{
		void ConfirmClick();
	}
	
	/**
	 * One-button confirmation. A null or empty title or content leaves whatever text the layout
	 * already holds. The listener, if given, runs before the dismiss.
	 */
	public void CommonSignSuccess(Activity context,String title,String content,SignListener signListener){
		View view = View.inflate(context, R.layout.dialog_sign_success, null);
		final Dialog dialog = UIDialogUtil.getInstance().buildDialog(context, view, true);
		TextView dialog_sign_success_title = (TextView) view.findViewById(R.id.dialog_sign_success_title);
		TextView dialog_sign_success_content = (TextView) view.findViewById(R.id.dialog_sign_success_content);
		TextView dialog_sign_success_bn = (TextView) view.findViewById(R.id.dialog_sign_success_bn);
		
		if (!CheckUtil.isEmpty(title)) {
			dialog_sign_success_title.setText(title);
		}
		
		if (!CheckUtil.isEmpty(content)) {
			dialog_sign_success_content.setText(content);
		}
		
		dialog_sign_success_bn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (signListener != null) {
					signListener.ConfirmClick();
				}
				// This dismiss sits outside the null check, so the button closes the dialog with
				// or without a listener.
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Shows an explanatory message whose single button only dismisses; no callback is offered to
	 * the caller.
	 */
	public void CommonAttentionExplain(Activity context,String content){
		View view = View.inflate(context, R.layout.dialog_attention_explain, null);
		final Dialog dialog = UIDialogUtil.getInstance().buildDialog(context, view, true);
		TextView dialog_attention_explain_content = (TextView) view.findViewById(R.id.dialog_attention_explain_content);
		if (!CheckUtil.isEmpty(content)) {
			dialog_attention_explain_content.setText(content);
		}
		Button dialog_attention_explain_bn = (Button) view.findViewById(R.id.dialog_attention_explain_bn);
		dialog_attention_explain_bn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 删除对话框的监听
	 */
	public interface DeleteListener{
		void DeleteClick();
	}
	
	/**
	 * Two-button confirmation: confirm calls DeleteClick and then dismisses inside the null check,
	 * while cancel only dismisses.
	 */
	public void DeleteDialog(Activity context,DeleteListener deleteListener){
		View view = View.inflate(context, R.layout.dialog_delete, null);
		final Dialog dialog = UIDialogUtil.getInstance().buildDialog(context, view, true);
		TextView dialog_delete_confirm = (TextView) dialog.findViewById(R.id.dialog_delete_confirm);
		TextView dialog_delete_cancel = (TextView) dialog.findViewById(R.id.dialog_delete_cancel);
		
		dialog_delete_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (deleteListener != null) {
					deleteListener.DeleteClick();
					dialog.dismiss();
				}
			}
		});
		
		dialog_delete_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 分享对话框的监听
	 */
	public interface ShareListener{
		void WXFriClick();
		void WXClick();
	}
	
	/**
	 * Share picker with two targets. Each target calls its ShareListener method and then
	 * dismisses.
	 */
	public void ShareDialog(Activity context,ShareListener shareListener){
		View view = View.inflate(context, R.layout.dialog_share, null);
		final Dialog dialog = UIDialogUtil.getInstance().buildDialog(context, view, true);
		LinearLayout share_wx_fri = (LinearLayout) dialog.findViewById(R.id.share_wx_fri);
		LinearLayout share_wx = (LinearLayout) dialog.findViewById(R.id.share_wx);
		
		// A click on the root view outside the two share rows dismisses the dialog, acting as a
		// tap on the backdrop.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		share_wx_fri.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (shareListener != null) {
					shareListener.WXFriClick();
					dialog.dismiss();
				}
			}
		});
		
		share_wx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (shareListener != null) {
					shareListener.WXClick();
					dialog.dismiss();
				}
			}
		});
	}
	
	/**
	 * 拍照或相册对话框的监听
	 */
	public interface PhotoGraphListener{
		void CameraClick();
		void AlbumClick();
	}
	
	/**
	 * Camera or album chooser plus a cancel row. The choice buttons dismiss after the optional
	 * callback, so the chooser closes on either choice.
	 */
	public void CommonPhotograph(Activity context,PhotoGraphListener listener){
		View view = View.inflate(context, R.layout.common_photograph, null);
		final Dialog dialog = UIDialogUtil.getInstance().buildDialog(context, view, true);
		
		LinearLayout common_photograph_cancel = (LinearLayout) view.findViewById(R.id.common_photograph_cancel);
		TextView common_photograph_camera = (TextView) view.findViewById(R.id.common_photograph_camera);
		TextView common_photograph_album = (TextView) view.findViewById(R.id.common_photograph_album);
		
		common_photograph_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		common_photograph_camera.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.CameraClick();
				}
				dialog.dismiss();
			}
		});
		
		common_photograph_album.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.AlbumClick();
				}
				dialog.dismiss();
			}
		});
	}
	
	
	/**
	 * 更多操作对话框的监听
	 */
	public interface MoreListener{
		void LikeClick();
		void ShareClick();
		void DeleteClick();
		void AddClick();//收藏
		void TopClick();//置顶
		void ReportClick();//投诉
		void CancelClick();//取消
	}
	
	/**
	 * Builds the more-actions menu. Each non-empty label shows its row with that text, and an
	 * empty label hides the row and a separator view. Example: only share="分享" and cancel given
	 * leaves just the share row and the cancel row.
	 */
	public void CommonMore(Activity context,String like,String share,String delete,String add,String top,String report,String cancel,MoreListener listener){
		View view = View.inflate(context, R.layout.common_dialog_more, null);
		final Dialog dialog = UIDialogUtil.getInstance().buildDialog(context, view, true);
		
		TextView common_dialog_more_like = (TextView) view.findViewById(R.id.common_dialog_more_like);
		TextView common_dialog_more_share = (TextView) view.findViewById(R.id.common_dialog_more_share);//分享
		TextView common_dialog_more_delete = (TextView) view.findViewById(R.id.common_dialog_more_delete);//删除
		// These two rows are kept in fields rather than locals so that setAddText and setTopText
		// can reach them after this method returns.
		common_dialog_more_add = (TextView) view.findViewById(R.id.common_dialog_more_add);//收藏(取消收藏)
		common_dialog_more_top = (TextView) view.findViewById(R.id.common_dialog_more_top);//置顶(取消置顶)
		TextView common_dialog_more_cancel = (TextView) view.findViewById(R.id.common_dialog_more_cancel);//取消
		TextView common_dialog_more_report = (TextView) view.findViewById(R.id.common_dialog_more_report);//投诉
		View common_dialog_more_like_view = view.findViewById(R.id.common_dialog_more_like_view);
		View common_dialog_more_share_view = view.findViewById(R.id.common_dialog_more_share_view);
		View common_dialog_more_delete_view = view.findViewById(R.id.common_dialog_more_delete_view);
		View common_dialog_more_add_view = view.findViewById(R.id.common_dialog_more_add_view);
		View common_dialog_more_report_view = view.findViewById(R.id.common_dialog_more_report_view);
		if (!CheckUtil.isEmpty(like)) {
			common_dialog_more_like.setText(like);
		} else {
			common_dialog_more_like.setVisibility(View.GONE);
			common_dialog_more_like_view.setVisibility(View.GONE);
		}
		
		if (!CheckUtil.isEmpty(share)) {
			common_dialog_more_share.setText(share);
		} else {
			common_dialog_more_share.setVisibility(View.GONE);
			common_dialog_more_share_view.setVisibility(View.GONE);
		}
		
		if (!CheckUtil.isEmpty(delete)) {
			common_dialog_more_delete.setText(delete);
		} else {
			common_dialog_more_delete.setVisibility(View.GONE);
			common_dialog_more_delete_view.setVisibility(View.GONE);
		}
		
		if (!CheckUtil.isEmpty(add)) {
			common_dialog_more_add.setText(add);
		} else {
			common_dialog_more_add.setVisibility(View.GONE);
			common_dialog_more_add_view.setVisibility(View.GONE);
		}
		
		if (!CheckUtil.isEmpty(top)) {
			common_dialog_more_top.setText(top);
		} else {
			common_dialog_more_top.setVisibility(View.GONE);
			common_dialog_more_report_view.setVisibility(View.GONE);
		}
		
		if (!CheckUtil.isEmpty(report)) {
			common_dialog_more_report.setText(report);
		} else {
			common_dialog_more_report.setVisibility(View.GONE);
			common_dialog_more_report_view.setVisibility(View.GONE);
		}
		
		// The cancel row is never hidden; an empty cancel string just keeps the layout's own text.
		if (!CheckUtil.isEmpty(cancel)) {
			common_dialog_more_cancel.setText(cancel);
		}
		
		// Every row follows one click pattern: call the matching MoreListener method, then
		// dismiss, both inside the listener null check.
		common_dialog_more_like.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.LikeClick();
					dialog.dismiss();
				}
			}
		});
		
		common_dialog_more_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.ShareClick();
					dialog.dismiss();
				}
			}
		});
		
		common_dialog_more_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.DeleteClick();
					dialog.dismiss();
				}
			}
		});
		
		common_dialog_more_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.AddClick();
					dialog.dismiss();
				}
			}
		});
		
		common_dialog_more_top.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.TopClick();
					dialog.dismiss();
				}
			}
		});
		
		common_dialog_more_report.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.ReportClick();
					dialog.dismiss();
				}
			}
		});
		
		common_dialog_more_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.CancelClick();
					dialog.dismiss();
				}
			}
		});
	}
	
	/**
	 * Relabels the collect row of the last dialog built by CommonMore, for instance to switch
	 * between collect and un-collect after an action. CommonMore must have run on this instance
	 * first, and an empty title leaves the current text unchanged.
	 */
	public void setAddText(String title){
		if (!CheckUtil.isEmpty(title)) {
			common_dialog_more_add.setText(title);
		}
	}
	
	/**
	 * Same as setAddText, but for the pin row; it likewise requires a prior CommonMore call.
	 */
	public void setTopText(String title){
		if (!CheckUtil.isEmpty(title)) {
			common_dialog_more_top.setText(title);
		}
	}
}
