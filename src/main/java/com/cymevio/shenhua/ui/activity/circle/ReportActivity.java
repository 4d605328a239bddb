/*
 * Screen where the user reports either a circle topic or a reply to one. initWidget reads
 * intent_type: 2001 loads a topic and 2002 loads a reply from intent_entity, then shows the
 * author, title and content. The radio group sets the shared reason and reasonMode fields, and the
 * "提交" header button reads them on submit. With a non-empty reason, the topic path posts through a
 * Retrofit callback and the reply path posts through an Rx observable. Both paths close the screen
 * when oper_code is 1, and otherwise show a toast.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.circle.CircleDetailEntity;
import com.cymevio.shenhua.entity.circle.ReplyDetailEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.emoji.EmojiTextView;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReportActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	@Bind(R.id.activity_report_rg)
	protected RadioGroup activity_report_rg;

	@Bind(R.id.activity_report_ed_lLay)
	protected LinearLayout activity_report_ed_lLay;

	@Bind(R.id.activity_report_ed)
	EditText activity_report_ed;

	@Bind(R.id.fragment_circle_item_user_icon)
	ImageView fragment_circle_item_user_icon;// 用户头像
	@Bind(R.id.fragment_circle_item_username)
	TextView fragment_circle_item_username;// 用户名称
	@Bind(R.id.activity_report_type)
	TextView activity_report_type;

	@Bind(R.id.fragment_circle_item_invitation_title)
	TextView fragment_circle_item_invitation_title;// 标题
	@Bind(R.id.fragment_circle_item_invitation_content)
	EmojiTextView fragment_circle_item_invitation_content;// 内容

	@Bind(R.id.activity_report_commit)
	Button activity_report_commit;

	@Bind(R.id.activity_report_number)
	TextView activity_report_number;

	/**
	 * Starts as an empty entity, and the 2001 branch of initWidget replaces it with the one from
	 * the intent.
	 */
	private CircleDetailEntity circleDetail = new CircleDetailEntity();
	private ReplyDetailEntity replyDetail;
	private String topicId;
	/**
	 * Holds intent_type. 2001 selects the topic path and 2002 the reply path, and any other value
	 * means submit sends nothing.
	 */
	private int replyType;

	/**
	 * reason keeps the last preset text even after "other" is checked. Submit overwrites it with
	 * the typed text only when reasonMode is 1.
	 */
	private String reason;
	private int reasonMode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
	}

	@Override
	protected void initHeader() {
		setCommonTitle(" • 举报");
		setCommonLeft(R.drawable.home_navigation_back,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ReportActivity.this.finish();
					}
				});
		setCommonRight("提交", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In mode 0, the reason set by onCheckedChanged is used as it is. In mode 1, the
				// edit text is read and trimmed, so input of only spaces becomes empty.
				switch (reasonMode) {
				case 0:
					break;
				case 1:
					reason = activity_report_ed.getText().toString().trim();
					break;
				default:
					break;
				}
				// reason stays unassigned until a radio button is checked, so submitting before
				// any choice reaches this empty check.
				if (EmptyUtils.isEmpty(reason)) {
					ToastUtil.showToast("举报内容不能为空！");
				} else {
					// The reply path builds both ids from replyDetail, which initWidget sets only
					// for type 2002.
					if (replyType == 2001) {
						reportTopic(topicId, reason, UserManager2.getInstance()
								.getUserId());
					} else if (replyType == 2002) {
						//评论回复
						reportReply(replyDetail.data.reply.topicId + "",
								replyDetail.data.reply.replyId + "", reason,
								UserManager2.getInstance().getUserId());
					}
				}
			}
		});
	}

	@Override
	protected void initWidget() {
		// getExtras() is read directly, so the intent must carry extras. The entity's class must
		// match the type: CircleDetailEntity for 2001 and ReplyDetailEntity for 2002.
		replyType = getIntent().getExtras().getInt("intent_type");
		switch (replyType) {
		case 2001:
			circleDetail = (CircleDetailEntity) getIntent()
					.getSerializableExtra("intent_entity");
			// topicId stays null when the topic or its id is empty, and reportTopic is then called
			// with that null.
			if (!EmptyUtils.isEmpty(circleDetail.data.topic)
					&& !EmptyUtils.isEmpty(circleDetail.data.topic.topicId)) {
				topicId = circleDetail.data.topic.topicId + "";
			}
			if (!EmptyUtils.isEmpty(circleDetail.data.topic)) {
				bindTopic(circleDetail.data.topic);
			}
			break;
		case 2002:
			replyDetail = (ReplyDetailEntity) getIntent()
					.getSerializableExtra("intent_entity");
			bindReply(replyDetail);
			break;
		default:
			break;
		}
		// Updates activity_report_number on each edit against a limit of 25. The watcher only
		// reports the count and does not cut off input.
		activity_report_ed.addTextChangedListener(new CountingTextWatcher(25,
				activity_report_number));
	}

	/**
	 * 填充圈子主贴数据
	 */
	private void bindTopic(final CircleDetailEntity.Data.TopicsData topic) {
		if (!EmptyUtils.isEmpty(topic.user.avatar)) {
			// Posting the load to the view's queue runs it after layout, so the measured width and
			// height given to resizeUrl are the laid-out size rather than 0. The same placeholder
			// drawable is used for both the loading and the error image.
			fragment_circle_item_user_icon.post(new Runnable() {
				@Override
				public void run() {
					ImageLoader2.display(ReportActivity.this,
							ImageLoader2.resizeUrl(topic.user.avatar,
									fragment_circle_item_user_icon
											.getMeasuredWidth(),
									fragment_circle_item_user_icon
											.getMeasuredHeight()),
							R.drawable.slidingmenu_user_icon,
							R.drawable.slidingmenu_user_icon,
							fragment_circle_item_user_icon);
				}
			});
		} else {
			fragment_circle_item_user_icon
					.setBackgroundResource(R.drawable.slidingmenu_user_icon);
		}
		if (!EmptyUtils.isEmpty(topic.user.nickName)) {
			fragment_circle_item_username.setText(topic.user.nickName);
		}
		// The type label is shown only when isBest is set and non-zero. If isBest is empty, the
		// label keeps its visibility from the layout.
		if (!EmptyUtils.isEmpty(topic.isBest)) {
			if (topic.isBest == 0) {
				activity_report_type.setVisibility(View.GONE);
			} else {
				activity_report_type.setVisibility(View.VISIBLE);
			}
		}
		if (!EmptyUtils.isEmpty(topic.title)) {
			fragment_circle_item_invitation_title.setText(topic.title);
		}
		if (!EmptyUtils.isEmpty(topic.content)) {
			fragment_circle_item_invitation_content.setEmojiText(topic.content);
		}
	}

	private void bindReply(final ReplyDetailEntity replyDetail) {
		if (!EmptyUtils.isEmpty(replyDetail.data.reply.user.avatar)) {
			fragment_circle_item_user_icon.post(new Runnable() {
				@Override
				public void run() {
					ImageLoader2.display(ReportActivity.this,
							ImageLoader2.resizeUrl(replyDetail.data.reply.user.avatar,
									fragment_circle_item_user_icon.getMeasuredWidth(),
									fragment_circle_item_user_icon.getMeasuredHeight()),
							R.drawable.slidingmenu_user_icon,
							R.drawable.slidingmenu_user_icon,
							fragment_circle_item_user_icon);
				}
			});
		}
		if (!EmptyUtils.isEmpty(replyDetail.data.reply.user.nickName)) {
			fragment_circle_item_username
					.setText(replyDetail.data.reply.user.nickName);
		}
		// Replies never show the type label. Only the content is filled, and the title view is
		// left as it is.
		activity_report_type.setVisibility(View.GONE);
		if (!EmptyUtils.isEmpty(replyDetail.data.reply.content)) {
			fragment_circle_item_invitation_content
					.setText(replyDetail.data.reply.content);
		}
	}

	@Override
	protected void setWidgetState() {
		activity_report_rg.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// Each preset choice hides the free-text box, stores fixed reason text and sets mode 0.
		case R.id.activity_report_rb_image:
			activity_report_ed_lLay.setVisibility(View.GONE);
			reason = "头像";
			reasonMode = 0;
			break;
		case R.id.activity_report_rb_info:
			activity_report_ed_lLay.setVisibility(View.GONE);
			reason = "垃圾骚扰信息";
			reasonMode = 0;
			break;
		case R.id.activity_report_rb_diffuse:
			activity_report_ed_lLay.setVisibility(View.GONE);
			reason = "传播色情、暴力、反动等不良信息";
			reasonMode = 0;
			break;
		case R.id.activity_report_rb_ad:
			activity_report_ed_lLay.setVisibility(View.GONE);
			reason = "广告";
			reasonMode = 0;
			break;
		// "Other" only shows the box and switches to mode 1, and reason is read from the box on
		// submit.
		case R.id.activity_report_rb_other:
			activity_report_ed_lLay.setVisibility(View.VISIBLE);
			reasonMode = 1;
			break;
		default:
			break;
		}
	}

	/**
	 * Shows how many characters are left out of maxLength, without limiting input.
	 */
	class CountingTextWatcher implements TextWatcher {

		private TextView counterView;
		private int maxLength;

		public CountingTextWatcher(int maxLength, TextView counterView) {
			super();
			this.maxLength = maxLength;
			this.counterView = counterView;
		}

		public void afterTextChanged(Editable s) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// With a limit of 25, a 10-character text shows "剩余15字", 25 characters show "剩余0字",
			// and 26 characters show "不能再输入".
			if (this.maxLength >= s.length()) {
				this.counterView.setText("剩余"
						+ (this.maxLength - s.length()) + "字");
			} else {
				this.counterView.setText("不能再输入");
			}
		}
	}

	/**
	 * 举报主贴
	 */
	@SuppressWarnings("rawtypes")
	private void reportTopic(String topicId, String reason, String reportUserId) {
		// The progress bar is shown before the request. Both the success and the failure path
		// dismiss it.
		showProgressBar("", true);

		JsonObject object = new JsonObject();
		object.addProperty("reason", reason);
		object.addProperty("reportUserId", reportUserId);

		RetrofitClient.getInstance().getCircleServiceThird().postCircleMainReports(topicId, object, new Callback() {
			@Override
			public void success(Object o, Response response) {
				handleResult((BaseEntity) o , response);
			}

			// Called only from success. An oper_code of 1 closes the screen and shows the success
			// toast, any other code shows the server's message, and an empty body shows the
			// generic failure toast.
			public void handleResult(BaseEntity result, Response response) {
				dismissProgressBar();
				if (!EmptyUtils.isEmpty(result)) {
					if (result.oper_code == 1) {
						ReportActivity.this.finish();
						ToastUtil.showToast("举报成功");
					} else {
						ToastUtil.showToast(result.message);
					}
				} else {
					ToastUtil.showToast("举报失败");
				}
			}

			@Override
			public void failure(RetrofitError error) {
				dismissProgressBar();
				ToastUtil.showToast("举报失败");
			}
		});
	}

	/**
	 * 举报回复
	 */
	private void reportReply(String topicId, String replyId, String reason,
			String reportUserId) {
		showProgressBar("", true);
		JsonObject object = new JsonObject();
		object.addProperty("reason", reason);
		object.addProperty("reportUserId", reportUserId);
		// The request runs on the io scheduler, and results are delivered on the Android main
		// thread so the callbacks can update views. The stream is composed with the base
		// activity's bindToLifecycle().
		RetrofitClient.getInstance().getCircleServiceThird().postCircleReplyReports(topicId, replyId, object)
				.compose(bindToLifecycle())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io())
				.subscribe(this::onReportResult, this::onReportError);
	}

	/**
	 * Same outcome rules as the topic path's handleResult: oper_code 1 closes the screen, any
	 * other code toasts the server message, and an empty result toasts a generic failure.
	 */
	void onReportResult(BaseEntity result) {
		dismissProgressBar();
		if (!EmptyUtils.isEmpty(result)) {
			if (result.oper_code == 1) {
				ReportActivity.this.finish();
				ToastUtil.showToast("举报成功");
			} else {
				ToastUtil.showToast(result.message);
			}
		} else {
			ToastUtil.showToast("举报失败");
		}
	}

	void onReportError(Throwable throwable) {
		dismissProgressBar();
		ToastUtil.showToast("举报失败");
	}
}
