/*
 * Builds, fills and wires the app's custom dialogs, from confirmations and menus to a goods spec
 * chooser, a progress spinner and a plain alert. Most show methods inflate a layout, get a Dialog
 * from DialogFactory and fill its texts, using layout defaults or hiding rows when a string is
 * empty. They then attach click handlers that call a caller-supplied listener interface and
 * dismiss the dialog. Callers reach instance methods through the lazily created shared instance,
 * while showAlert is static. The only state kept between calls is the pair of text views stored by
 * showMoreDialog, which setAddText and setTopText relabel later, so those setters must follow a
 * showMoreDialog call.
 */
package com.cymevio.shenhua.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.mall.good.Good;
import com.cymevio.shenhua.ui.activity.mall.order.OrderListActivity;
import com.cymevio.shenhua.ui.activity.mall.pay.PayChannelChooseActivity;
import com.cymevio.shenhua.ui.view.SelectCountLayout;
import com.cymevio.shenhua.ui.view.flowlayout.TagAdapter;
import com.cymevio.shenhua.ui.view.flowlayout.TagFlowLayout;
import com.cymevio.shenhua.ui.view.flowlayout.TagViewHolder;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * One shared object is enough because each dialog's views live in local variables captured by its
 * click handlers. Only showMoreDialog writes instance fields.
 */
public class DialogHelper {
    /**
     * Created by the first getInstance call and returned by every later one. It is public, so code
     * elsewhere can also assign it directly.
     */
    public static DialogHelper instance;
    /**
     * Overwritten by each showMoreDialog call, so it always points at the most recent more menu,
     * even after that dialog is dismissed. It stays null until the first showMoreDialog call.
     */
    TextView addTextView;
    /**
     * Same lifecycle as addTextView: assigned only in showMoreDialog and read by setTopText.
     */
    TextView topTextView;

    /**
     * The first call creates the object; every later call returns that same object without
     * creating another.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * Shows a one-button notice. A null or empty title or content keeps whatever text the layout
     * defines for that view.
     */
    public void showSignSuccessDialog(Activity activity,
                                      String title,
                                      String content,
                                      final SignSuccessListener listener) {
        View root = View.inflate(activity, R.layout.dialog_sign_success, null);
        final Dialog certainDialog = DialogFactory.getInstance().createDialog(activity, root, true);
        TextView titleTv = (TextView) root.findViewById(R.id.dialog_sign_success_title);
        TextView contentTv = (TextView) root.findViewById(R.id.dialog_sign_success_content);
        TextView bn = (TextView) root.findViewById(R.id.dialog_sign_success_bn);

        if (!EmptyUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

        if (!EmptyUtils.isEmpty(content)) {
            contentTv.setText(content);
        }

        // The listener is optional, but the tap always dismisses the dialog, whether or not a
        // listener was given.
        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSignSuccessConfirm();
                }
                certainDialog.dismiss();
            }
        });
    }

    /**
     * Shows the new-version prompt. forceUpdate both hides the cancel button and makes the back
     * key do nothing.
     */
    public void showUpdateDialog(Activity activity, String version,
                                 String description, final boolean forceUpdate,
                                 String size, final UpdateListener listener) {
        View root = View.inflate(activity, R.layout.dialog_updata, null);
        // The third argument is !forceUpdate, so a forced update passes false and an optional one
        // passes true.
        final Dialog updateDialog = DialogFactory.getInstance().createDialog(activity, root, !forceUpdate);
        // Returning forceUpdate for the back key consumes it only when the update is forced. For
        // example, with forceUpdate true, pressing back returns true and the dialog stays. Every
        // other key returns false and is handled normally.
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return forceUpdate;
                }
                return false;
            }
        });
        TextView dialog_updata_title = (TextView) updateDialog.findViewById(R.id.dialog_updata_title);
        TextView dialog_updata_content = (TextView) updateDialog.findViewById(R.id.dialog_updata_content);
        TextView dialog_updata_size = (TextView) updateDialog.findViewById(R.id.dialog_updata_size);
        TextView dialog_updata_cancel = (TextView) updateDialog.findViewById(R.id.dialog_updata_cancel);
        TextView dialog_updata_confirm = (TextView) updateDialog.findViewById(R.id.dialog_updata_confirm);

        // The version, when present, is appended straight after the fixed heading with no
        // separator. Without it, the heading is shown alone.
        if (!EmptyUtils.isEmpty(version)) {
            dialog_updata_title.setText("发现新版本" + version);
        } else {
            dialog_updata_title.setText("发现新版本");
        }

        // An empty description removes the content view from the layout entirely (GONE), so it
        // takes no space.
        if (!EmptyUtils.isEmpty(description)) {
            dialog_updata_content.setVisibility(View.VISIBLE);
            dialog_updata_content.setText(description);
        } else {
            dialog_updata_content.setVisibility(View.GONE);
        }

        // The size text gets a fixed prefix. An empty size hides the row instead of showing the
        // prefix alone.
        if (!EmptyUtils.isEmpty(size)) {
            dialog_updata_size.setText("版本大小" + size);
        } else {
            dialog_updata_size.setVisibility(View.GONE);
        }

        // When forced, the cancel button is gone, so confirm is the only control left in the
        // dialog.
        if (forceUpdate) {
            dialog_updata_cancel.setVisibility(View.GONE);
        }
        // onUpdate runs before the dialog is cancelled, and both happen only when a listener was
        // supplied. Cancelling fires any cancel listener on the dialog and then dismisses it.
        dialog_updata_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUpdate();
                    updateDialog.cancel();
                }
            }
        });
        // This handler can fire only for non-forced updates, since a forced update hides this
        // view.
        dialog_updata_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.cancel();
            }
        });
    }

    /**
     * Two-button confirm dialog. Confirm calls onDelete and then dismisses; cancel only dismisses.
     */
    public void showDeleteDialog(Activity activity, final DeleteListener listener) {
        View root = View.inflate(activity, R.layout.dialog_delete, null);
        final Dialog certainDialog = DialogFactory.getInstance().createDialog(activity, root, true);
        TextView tv_confirm = (TextView) certainDialog.findViewById(R.id.dialog_delete_confirm);
        TextView tv_cancel = (TextView) certainDialog.findViewById(R.id.dialog_delete_cancel);

        // The dismissal sits inside the null check, so with a null listener a confirm tap leaves
        // the dialog open.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete();
                    certainDialog.dismiss();
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                certainDialog.dismiss();
            }
        });
    }

    /**
     * Every text is supplied by the caller. The two colors are resource ids, resolved through the
     * activity's Resources, not ARGB values.
     */
    public void showDeleteAddressDialog(Activity activity, final DeleteAddressListener listener,
                                        String title, String conform, String cancel, @ColorRes int color, @ColorRes int cancelColor) {
        View root = View.inflate(activity, R.layout.dialog_delete_address, null);
        final Dialog certainDialog = DialogFactory.getInstance().createDialog(activity, root, true);
        TextView tv_confirm = (TextView) certainDialog.findViewById(R.id.dialog_delete_confirm);
        TextView tv_cancel = (TextView) certainDialog.findViewById(R.id.dialog_delete_cancel);
        TextView tvTitle = (TextView) certainDialog.findViewById(R.id.dialog_delete_title);
        tvTitle.setText(title);
        tv_confirm.setText(conform);
        // Because color is annotated @ColorRes, passing a raw color int here makes the resource
        // lookup throw Resources.NotFoundException.
        tv_confirm.setTextColor(activity.getResources().getColor(color));
        tv_cancel.setText(cancel);
        tv_cancel.setTextColor(activity.getResources().getColor(cancelColor));

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete();
                    certainDialog.dismiss();
                }
            }
        });

        // Unlike showDeleteAddressDialogSimple, cancel reports onCancel to the listener. Both the
        // callback and the dismissal happen only when a listener is present.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                    certainDialog.dismiss();
                }
            }
        });
    }

    /**
     * Same layout and text/color handling as showDeleteAddressDialog, but it takes a plain
     * DeleteListener. Its cancel button therefore just dismisses and reports nothing.
     */
    public void showDeleteAddressDialogSimple(Activity activity, final DeleteListener listener,
                                              String title, String confirm, String cancel, @ColorRes int color, @ColorRes int cancelColor) {
        View root = View.inflate(activity, R.layout.dialog_delete_address, null);
        final Dialog certainDialog = DialogFactory.getInstance().createDialog(activity, root, true);
        TextView tv_confirm = (TextView) certainDialog.findViewById(R.id.dialog_delete_confirm);
        TextView tv_cancel = (TextView) certainDialog.findViewById(R.id.dialog_delete_cancel);
        TextView tvTitle = (TextView) certainDialog.findViewById(R.id.dialog_delete_title);
        tvTitle.setText(title);
        tv_confirm.setText(confirm);
        tv_confirm.setTextColor(activity.getResources().getColor(color));
        tv_cancel.setText(cancel);
        tv_cancel.setTextColor(activity.getResources().getColor(cancelColor));

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete();
                    certainDialog.dismiss();
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                certainDialog.dismiss();
            }
        });
    }

    /**
     * Bottom-docked logout sheet that shows the user's nickname. The logout row reuses
     * DeleteListener.onDelete as its callback.
     */
    public void showLogoutDialog(Activity activity, String nick, final DeleteListener listener) {
        View root = View.inflate(activity, R.layout.dialog_toktv_logout, null);
        final Dialog certainDialog = DialogFactory.getInstance().createDialog(activity, root, Gravity.BOTTOM, -1, true);
        TextView mNickTv = (TextView) root.findViewById(R.id.tok_tv_logout_nick_tv);
        TextView mLogoutTv = (TextView) root.findViewById(R.id.tok_tv_logout_tv);
        TextView mCancelTv = (TextView) root.findViewById(R.id.tok_tv_logout_cancel_tv);

        // A null or empty nick falls back to a fixed default nickname string, so the row is never
        // blank.
        if (!TextUtils.isEmpty(nick)) {
            mNickTv.setText(nick);
        } else {
            mNickTv.setText("蓝血人");
        }

        mLogoutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete();
                    certainDialog.dismiss();
                }
            }
        });

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                certainDialog.dismiss();
            }
        });
    }

    /**
     * Bottom share sheet with one row per platform plus a cancel button. Each platform row calls
     * its matching ShareListener method and then dismisses the sheet.
     */
    public void showShareDialog(final Activity activity, final ShareListener listener) {
        View root = View.inflate(activity, R.layout.dialog_share_full_screen, null);
        final Dialog shareDialog = DialogFactory.getInstance().createDialog(activity, root, Gravity.BOTTOM, R.style.dialog_animation, true);

        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Any exception while finding, casting or wiring the views is printed and the sheet is
        // dismissed if showing. For example, a layout row that is not a LinearLayout raises a
        // ClassCastException here, and the sheet is closed rather than left with some rows
        // unwired.
        try {
            Button clickCancel = (Button) root.findViewById(R.id.dialog_share_cancell);
            LinearLayout qq = (LinearLayout) root.findViewById(R.id.dialog_share_qq);
            LinearLayout qzone = (LinearLayout) root.findViewById(R.id.dialog_share_qzone);
            LinearLayout sinaWeibo = (LinearLayout) root.findViewById(R.id.dialog_share_weibo);
            LinearLayout wechat = (LinearLayout) root.findViewById(R.id.dialog_share_wechat);
            LinearLayout wechatCircle = (LinearLayout) root.findViewById(R.id.dialog_share_wechat_circle);

            // Cancel is wired even when no listener is given, so it is always a way to close the
            // sheet.
            clickCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareDialog.isShowing()) {
                        shareDialog.dismiss();
                    }
                }
            });

            // With a null listener, only cancel responds. Taps on the platform rows do nothing and
            // the sheet stays open.
            if (listener != null) {
                qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onShareQq();
                        shareDialog.dismiss();
                    }
                });

                qzone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onShareQzone();
                        shareDialog.dismiss();
                    }
                });

                wechat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onShareWechat();
                        shareDialog.dismiss();
                    }
                });

                wechatCircle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onShareWechatCircle();
                        shareDialog.dismiss();
                    }
                });

                sinaWeibo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onShareWeibo();
                        shareDialog.dismiss();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }

        }

    }

    /**
     * Shows the enrollment details back to the user for a final check. The user can either go back
     * to modify them or commit them.
     */
    public void showEnrollInfoDialog(final Activity activity, String nikeName, String name, String card,
                                     String phoneNum, EnrollListener listener) {
        View root = View.inflate(activity, R.layout.expedition_enroll_info_commit, null);
        final Dialog enrollInfoDialog = DialogFactory.getInstance().createDialog(activity, root, Gravity.CENTER, R.style.dialog_animation, true);
        // Touches outside the dialog do not close it, so closing depends on the two buttons and on
        // whatever the factory's cancelable flag allows.
        enrollInfoDialog.setCanceledOnTouchOutside(false);
        TextView nike = (TextView) root.findViewById(R.id.tv_nike_name);
        TextView realName = (TextView) root.findViewById(R.id.tv_name);
        TextView cardNum = (TextView) root.findViewById(R.id.tv_card);
        TextView phoneNumber = (TextView) root.findViewById(R.id.tv_phone_num);
        Button modifyInfo = (Button) root.findViewById(R.id.btn_modify_info);
        Button commit = (Button) root.findViewById(R.id.btn_commit);

        // Values are shown exactly as given. A null argument shows as empty text, since TextView
        // treats null as an empty string.
        nike.setText(nikeName);
        realName.setText(name);
        cardNum.setText(card);
        phoneNumber.setText(phoneNum);

        // Both buttons are wired only when a listener exists. With null, neither button responds
        // to taps.
        if (listener != null) {
            modifyInfo.setOnClickListener(v -> modifyEnroll(listener, enrollInfoDialog, v));
            commit.setOnClickListener(v -> confirmEnroll(listener, enrollInfoDialog, v));
        }
    }

    /**
     * Reports the commit first and dismisses afterwards. The View parameter only matches the
     * click-listener lambda's shape.
     */
    static void confirmEnroll(EnrollListener listener, Dialog enrollInfoDialog, View v) {
        listener.onConfirm();
        enrollInfoDialog.dismiss();
    }

    /**
     * Same order as confirmEnroll: onModify runs while the dialog is still showing, then the
     * dialog is dismissed.
     */
    static void modifyEnroll(EnrollListener listener, Dialog enrollInfoDialog, View v) {
        listener.onModify();
        enrollInfoDialog.dismiss();
    }

    /**
     * Bottom picker offering camera, album and cancel. Empty labels keep the layout's default
     * texts.
     */
    public void showPhotographDialog(Activity activity, String album,
                                     String camera, final PhotoListener listener) {
        View root = View.inflate(activity, R.layout.common_photograph, null);
        final Dialog photographDialog = DialogFactory.getInstance().createDialog(activity, root,
                Gravity.BOTTOM, R.style.dialog_animation, true);
        LinearLayout cancel = (LinearLayout) root.findViewById(R.id.common_photograph_cancel);

        TextView photoCamera = (TextView) root.findViewById(R.id.common_photograph_camera);
        TextView photoAlbum = (TextView) root.findViewById(R.id.common_photograph_album);

        if (!TextUtils.isEmpty(album)) {
            photoAlbum.setText(album);
        }
        if (!TextUtils.isEmpty(camera)) {
            photoCamera.setText(camera);
        }

        // Each of the three actions calls the listener only if one exists, but always dismisses.
        // So unlike most dialogs here, a null listener still lets every button close the sheet.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhotoCancel();
                }
                photographDialog.dismiss();
            }
        });


        photoCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCamera();
                }
                photographDialog.dismiss();
            }
        });

        photoAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAlbum();
                }
                photographDialog.dismiss();
            }
        });
    }

    /**
     * Configurable bottom menu. Each optional label either shows its row with that text or, when
     * null or empty, hides the row together with its separator view.
     */
    public void showMoreDialog(Activity activity, String locked, String modified,
                               String reverse, String seeLord, String like,
                               String share, String delete, String add, String top,
                               String report, String cancel, final MoreListener listener) {
        View root = View.inflate(activity, R.layout.common_dialog_more, null);
        final Dialog moreDialog = DialogFactory.getInstance().createDialog(activity, root,
                Gravity.BOTTOM, R.style.dialog_animation, true);
        TextView reserve = (TextView) root.findViewById(R.id.common_dialog_more_reverse);
        TextView lordPage = (TextView) root.findViewById(R.id.common_dialog_more_see_lord);
        TextView likePage = (TextView) root.findViewById(R.id.common_dialog_more_like);
        TextView tv_share = (TextView) root.findViewById(R.id.common_dialog_more_share);
        TextView tv_delete = (TextView) root.findViewById(R.id.common_dialog_more_delete);
        TextView tv_lock = (TextView) root.findViewById(R.id.common_dialog_more_lock);
        TextView tv_modify = (TextView) root.findViewById(R.id.common_dialog_more_modify);
        // Kept in fields rather than locals so setAddText and setTopText can change these two
        // labels after the menu is shown.
        addTextView = (TextView) root.findViewById(R.id.common_dialog_more_add);
        topTextView = (TextView) root.findViewById(R.id.common_dialog_more_top);
        TextView tvCancel = (TextView) root.findViewById(R.id.common_dialog_more_cancel);
        TextView tv_report = (TextView) root.findViewById(R.id.common_dialog_more_report);

        View viewLike = root.findViewById(R.id.common_dialog_more_like_view);
        View viewShare = root.findViewById(R.id.common_dialog_more_share_view);
        View viewDelete = root.findViewById(R.id.common_dialog_more_delete_view);
        View viewAdd = root.findViewById(R.id.common_dialog_more_add_view);
        View viewReport = root.findViewById(R.id.common_dialog_more_report_view);
        View viewReserve = root.findViewById(R.id.common_dialog_more_reverse_view);
        View viewLord = root.findViewById(R.id.common_dialog_more_lord_view);
        View viewLock = root.findViewById(R.id.common_dialog_more_lock_view);
        View viewModified = root.findViewById(R.id.common_dialog_more_modify_view);


        // For each optional item, a non-empty label sets the text. An empty one sets both the row
        // and its separator to GONE, so a hidden item leaves no gap or stray divider.
        if (!EmptyUtils.isEmpty(reverse)) {
            reserve.setText(reverse);
        } else {
            reserve.setVisibility(View.GONE);
            viewReserve.setVisibility(View.GONE);
        }

        if (!EmptyUtils.isEmpty(seeLord)) {
            lordPage.setText(seeLord);
        } else {
            lordPage.setVisibility(View.GONE);
            viewLord.setVisibility(View.GONE);
        }

        if (!EmptyUtils.isEmpty(like)) {
            likePage.setText(like);
        } else {
            likePage.setVisibility(View.GONE);
            viewLike.setVisibility(View.GONE);
        }
        if (!EmptyUtils.isEmpty(share)) {
            tv_share.setText(share);
        } else {
            tv_share.setVisibility(View.GONE);
            viewShare.setVisibility(View.GONE);
        }

        if (!EmptyUtils.isEmpty(delete)) {
            tv_delete.setText(delete);
        } else {
            tv_delete.setVisibility(View.GONE);
            viewDelete.setVisibility(View.GONE);
        }
        if (!EmptyUtils.isEmpty(add)) {
            addTextView.setText(add);
        } else {
            addTextView.setVisibility(View.GONE);
            viewAdd.setVisibility(View.GONE);
        }

        if (!EmptyUtils.isEmpty(top)) {
            topTextView.setText(top);
        } else {
            topTextView.setVisibility(View.GONE);
            viewReport.setVisibility(View.GONE);
        }

        if (!EmptyUtils.isEmpty(report)) {
            tv_report.setText(report);
        } else {
            tv_report.setVisibility(View.GONE);
            viewReport.setVisibility(View.GONE);
        }

        // The cancel row has no hide branch; it is always shown, and an empty label keeps the
        // layout's text.
        if (!EmptyUtils.isEmpty(cancel)) {
            tvCancel.setText(cancel);
        }

        if (!EmptyUtils.isEmpty(locked)) {
            tv_lock.setText(locked);
        } else {
            tv_lock.setVisibility(View.GONE);
            viewLock.setVisibility(View.GONE);
        }

        if (!EmptyUtils.isEmpty(modified)) {
            tv_modify.setText(modified);
        } else {
            tv_modify.setVisibility(View.GONE);
            viewModified.setVisibility(View.GONE);
        }


        // Every row follows the same pattern: call the listener's matching method, then dismiss,
        // both only when a listener exists. Rows hidden above are GONE and receive no taps, so
        // their handlers never fire.
        likePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLikeMore();
                    moreDialog.dismiss();
                }
            }
        });

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareMore();
                    moreDialog.dismiss();
                }
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteMore();
                    moreDialog.dismiss();
                }
            }
        });

        // Uses the field rather than a local, so a later setAddText changes the label of the same
        // view this handler is attached to.
        addTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddMore();
                    moreDialog.dismiss();
                }
            }
        });


        // Like the add row, this handler is attached to the shared field, which setTopText can
        // relabel.
        topTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTopMore();
                    moreDialog.dismiss();
                }
            }
        });


        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReportMore();
                    moreDialog.dismiss();
                }
            }
        });


        // Cancel also reports to the listener (onCancelMore) before dismissing, instead of only
        // closing the menu.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelMore();
                    moreDialog.dismiss();
                }
            }
        });

        lordPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSeeLordMore();
                    moreDialog.dismiss();
                }
            }
        });

        reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReverseMore();
                    moreDialog.dismiss();
                }
            }
        });

        tv_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLockMore();
                    moreDialog.dismiss();
                }
            }
        });

        tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onModifyMore();
                    moreDialog.dismiss();
                }
            }
        });

    }

    /**
     * Static one-button alert built with AlertDialog.Builder, for callers that need no listener.
     * The only button simply dismisses the alert.
     */
    public static void showAlert(Activity activity, @NonNull String msg) {
        AlertDialog alert = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                /**设置按钮*/
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).create(); // 创建

        // show() must come before getButton, because AlertDialog creates its button views only
        // when it is first shown. Called earlier, getButton returns null.
        alert.show();
        Button positive = alert.getButton(Dialog.BUTTON_POSITIVE);
        positive.setTextColor(Color.parseColor("#014893"));
        // Both button slots are recolored to the same fixed color so they match the app's style.
        Button negative = alert.getButton(Dialog.BUTTON_NEGATIVE);
        negative.setTextColor(Color.parseColor("#014893"));
    }

    /**
     * Shows an indeterminate spinner at once and returns it. The caller keeps the reference and
     * must dismiss it when the work is done.
     */
    public ProgressDialog showProgressDialog(@NonNull Activity activity,
                                             String msg, boolean cancelable,
                                             boolean canceledOnTouchOutside) {
        ProgressDialog pd = new ProgressDialog(activity);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setIndeterminate(true);
        // A null or empty msg falls back to a fixed default wait message.
        pd.setMessage(TextUtils.isEmpty(msg) ? "请稍候" : msg);
        pd.setCancelable(cancelable);
        pd.setCanceledOnTouchOutside(canceledOnTouchOutside);
        pd.show();
        return pd;
    }

    /**
     * Bottom sheet for picking up to two spec groups and a quantity. It previous selections back
     * in and reports tag picks, count changes and the two purchase buttons to the listeners.
     * Returns the dialog so the caller can dismiss it.
     */
    public Dialog showChooseTypeDialog(@NonNull final Activity activity,
                                       @NonNull final ChooseTypeListener listener, final SpecSelectListener specListener,
                                       List<Good.DataBean.SpecificationsBean> specs, Set<Integer> selectedStandards, Set<Integer> selectedParams,
                                       int stockCount, int goodNumber) {

        View root = View.inflate(activity, R.layout.dialog_mall_choose_type, null);
        final Dialog dialog = DialogFactory.getInstance().createDialog(activity, root, Gravity.BOTTOM, R.style.dialog_animation, true);
        Window mWindow = dialog.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the window interact with the input method, so the
        // soft keyboard can appear for text input inside the sheet.
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final TagFlowLayout mTfStandard = (TagFlowLayout) root.findViewById(R.id.tfStandard);
        final TagFlowLayout mTfParam = (TagFlowLayout) root.findViewById(R.id.tfParam);
        TextView tvClose = (TextView) root.findViewById(R.id.dialog_close);
        TextView addToCart = (TextView) root.findViewById(R.id.dialog_add_to_cart);
        TextView now = (TextView) root.findViewById(R.id.dialog_buy_now);
        RelativeLayout mStandardContainer = (RelativeLayout) root.findViewById(R.id.rlStandard_container);
        RelativeLayout mParamContainer = (RelativeLayout) root.findViewById(R.id.rlParam_container);
        TextView mTypeOneName = (TextView) root.findViewById(R.id.tvTypeOneName);
        TextView mTypeTwoName = (TextView) root.findViewById(R.id.tvTypeTwoName);
        TextView mStoreCount = (TextView) root.findViewById(R.id.dialog_store_count);
        SelectCountLayout mSelectCount = (SelectCountLayout) root.findViewById(R.id.SelectCountLayout);


        mTfStandard.setCancelable(false);
        mTfParam.setCancelable(false);

        // Forwards each count change from the selector to the caller. The null check is defensive,
        // since listener is @NonNull.
        mSelectCount.setOnCountChangedListener(new SelectCountLayout.OnCountChangedListener() {
            @Override
            public void onCountChanged(int count) {
                if (listener != null) {
                    listener.onCountChanged(count);
                }
            }
        });

        // A goodNumber of 0 or below leaves the selector at its own default count rather than
        // forcing a value.
        if (goodNumber >= 1) {
            mSelectCount.setEditTextCount(goodNumber);
        }

        // -1 means no stock figure: the label is hidden. Any other value, including 0, is shown
        // through the stocks format string.
        if (stockCount == -1) {
            mStoreCount.setVisibility(View.GONE);
        } else {
            mStoreCount.setVisibility(View.VISIBLE);
            mStoreCount.setText(String.format(activity.getString(R.string.stocks), stockCount + ""));
        }

        // The cap is the stock only when it is between 1 and 98; otherwise it is 99. For example,
        // stock 5 gives max 5, while stock 0, 99, 150 or -1 all give max 99.
        if (stockCount < 99 && stockCount > 0) {
            mSelectCount.setMaxCount(stockCount);
        } else {
            mSelectCount.setMaxCount(99);
        }

        // A null specs list leaves both containers as the layout defines them. A non-null list
        // drives their visibility from its size.
        if (specs != null) {
            int size = specs.size();
            // Only the first two entries are used: entry 0 feeds the standard tags and entry 1 the
            // param tags. Any further entries are ignored.
            if (size == 0) {
                mStandardContainer.setVisibility(View.GONE);
                mParamContainer.setVisibility(View.GONE);
            } else if (size >= 1) {
                // The param group is hidden first and shown again below only when a second spec
                // exists.
                mParamContainer.setVisibility(View.GONE);
                mStandardContainer.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(specs.get(0).attrName)) {
                    mTypeOneName.setText(specs.get(0).attrName);
                }

                // A null goodsAttrs on the first spec leaves the standard TagFlowLayout without an
                // adapter or select listener.
                if (specs.get(0).goodsAttrs != null) {
                    mTfStandard.setAdapter(new TagAdapter<Good.DataBean.SpecificationsBean.GoodsAttrsBean>(
                            specs.get(0).goodsAttrs) {
                        @Override
                        public View getView(TagViewHolder holder, int position,
                                            Good.DataBean.SpecificationsBean.GoodsAttrsBean bean) {
                            // Inflating with the flow layout as parent but attachToRoot false
                            // gives the tag its layout params without adding it. The TagFlowLayout
                            // adds the returned view itself.
                            final TextView tv = (TextView) LayoutInflater.from(activity)
                                    .inflate(R.layout.item_goods_spec,
                                            mTfStandard, false);
                            if (!TextUtils.isEmpty(bean.attrValue)) {
                                tv.setText(bean.attrValue);
                            }
                            return tv;
                        }
                    });

                    // Passes the whole set of currently selected positions, which index into
                    // specs.get(0).goodsAttrs, rather than a single position.
                    mTfStandard.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                        @Override
                        public void onSelected(Set<Integer> selectPosSet) {
                            if (specListener != null) {
                                specListener.onStandardSelected(selectPosSet);
                            }
                        }
                    });
                }

                // Only with two or more specs does the second group appear, built in the same way
                // from specs.get(1).
                if (size > 1) {
                    mParamContainer.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(specs.get(1).attrName)) {
                        mTypeTwoName.setText(specs.get(1).attrName);
                    }
                    if (specs.get(1).goodsAttrs != null) {
                        mTfParam.setAdapter(new TagAdapter<Good.DataBean.SpecificationsBean.GoodsAttrsBean>(
                                specs.get(1).goodsAttrs) {
                            @Override
                            public View getView(TagViewHolder holder, int position,
                                                Good.DataBean.SpecificationsBean.GoodsAttrsBean bean) {
                                final TextView tv = (TextView) LayoutInflater.from(activity)
                                        .inflate(R.layout.item_goods_spec,
                                                mTfParam, false);

                                if (!TextUtils.isEmpty(bean.attrValue)) {
                                    tv.setText(bean.attrValue);
                                }
                                return tv;
                            }
                        });


                        // Reports positions into specs.get(1).goodsAttrs through the separate
                        // onParamSelected callback, so the caller can tell the two groups apart.
                        mTfParam.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                                if (specListener != null) {
                                    specListener.onParamSelected(selectPosSet);
                                }
                            }
                        });
                    }
                }
            }
        }

        // Selections are applied after the adapters are set, so the saved positions map onto the
        // tags. Pass selectedStandards only when specs has a first entry with goodsAttrs, and selectedParams only when
        // it has a second one. Otherwise this method has set no adapter to call.
        if (selectedStandards != null) {
            mTfStandard.getAdapter().setSelectedList(selectedStandards);
        }

        // As with selectedStandards, this needs the param adapter to have been set above, which
        // happens only when specs has a second entry with non-null goodsAttrs.
        if (selectedParams != null) {
            mTfParam.getAdapter().setSelectedList(selectedParams);
        }

        // Close only dismisses; it does not report to either listener.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Clicks are throttled to one per 3 seconds
        com.jakewharton.rxbinding.view.RxView.clicks(addToCart).throttleFirst(3000, TimeUnit.MILLISECONDS)
                .subscribe(v -> onChooseFirst(listener, v), throwable -> ignoreCartError(throwable));

        // Buy-now has its own independent 3 s window, so a tap on add-to-cart does not block an
        // immediate buy-now tap.
        com.jakewharton.rxbinding.view.RxView.clicks(now).throttleFirst(3000, TimeUnit.MILLISECONDS)
                .subscribe(v -> onChooseSecond(listener, v), throwable -> ignoreBuyError(throwable));

        // Returned already wired; the purchase buttons keep their Rx subscriptions for as long as
        // the views exist.
        return dialog;
    }

    /**
     * Receives each click that passes the throttle. The Void value is RxBinding's click event and
     * carries no data.
     */
    static void onChooseFirst(@NonNull ChooseTypeListener listener, Void v) {
        if (listener != null) {
            listener.onAddToCart();
        }
    }

    /**
     * Supplying an error consumer stops RxJava from throwing OnErrorNotImplementedException.
     * Because an error ends the stream, later add-to-cart clicks would no longer be delivered.
     */
    static void ignoreCartError(Throwable throwable) {

    }

    static void onChooseSecond(@NonNull ChooseTypeListener listener, Void v) {
        if (listener != null) {
            listener.onBuyNow();
        }
    }

    /**
     * Same role as ignoreCartError, for the buy-now click stream.
     */
    static void ignoreBuyError(Throwable throwable) {

    }


    /**
     * Two-button prompt that the back key cannot close. Its cancel view routes through
     * onCertainConfirmed, which may open the order list and finish the activity, while its confirm
     * view only dismisses.
     */
    public void showCertainDialog(@NonNull final Activity activity) {
        View root = View.inflate(activity, R.layout.dialog_certain, null);
        final Dialog certainDialog = DialogFactory.getInstance().createDialog(activity, root, false);
        // Returning true for every back-key event consumes it, so only the two buttons can close
        // this dialog.
        certainDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        TextView tv_cancel = (TextView) certainDialog.findViewById(R.id.dialog_cancel);
        TextView tv_confirm = (TextView) certainDialog.findViewById(R.id.dialog_confirm);
        // Note the wiring as written: the view with id dialog_cancel runs onCertainConfirmed, and
        // dialog_confirm runs dismissIfShowing.
        tv_cancel.setOnClickListener(v -> onCertainConfirmed(activity, certainDialog, v));
        tv_confirm.setOnClickListener(v -> dismissIfShowing(certainDialog, v));
    }

    /**
     * The order list is launched before anything else, and only from PayChannelChooseActivity. The
     * activity is finished only if the dialog was still showing. So if the dialog is already gone,
     * the order list may still open but the activity stays.
     */
    private static void onCertainConfirmed(@NonNull final Activity activity, final Dialog certainDialog, View v) {
        // 从支付跳转的才跳到订单列表
        if (activity instanceof PayChannelChooseActivity) {
            OrderListActivity.launch(activity, true);
        }
        if (certainDialog.isShowing()) {
            certainDialog.dismiss();
            activity.finish();
        }
    }

    /**
     * Checks isShowing first, so a repeated tap after dismissal does nothing.
     */
    static void dismissIfShowing(Dialog certainDialog, View v) {
        if (certainDialog.isShowing()) {
            certainDialog.dismiss();
        }
    }


    /**
     * Callbacks from showChooseTypeDialog. onCountChanged fires on each quantity change, while
     * onAddToCart and onBuyNow fire at most once per 3 s window per button.
     */
    public interface ChooseTypeListener {
        void onAddToCart();

        void onCountChanged(int count);

        void onBuyNow();
    }

    /**
     * Each method receives the full set of selected tag positions for its group after every
     * selection change.
     */
    public interface SpecSelectListener {
        void onStandardSelected(Set<Integer> posSet);

        void onParamSelected(Set<Integer> posSet);
    }

    /**
     * Shared by showDeleteDialog, showDeleteAddressDialogSimple and showLogoutDialog; in the
     * logout sheet, onDelete means logout.
     */
    public interface DeleteListener {
        void onDelete();
    }

    /**
     * Extending DeleteListener lets one object handle both buttons of showDeleteAddressDialog.
     */
    public interface DeleteAddressListener extends DeleteListener {
        void onCancel();
    }

    /**
     * Callbacks of showEnrollInfoDialog. Each runs just before the dialog is dismissed.
     */
    public interface EnrollListener {
        void onModify();

        void onConfirm();
    }

    /**
     * One method per platform row of the share sheet. Each call is followed by dismissal of the
     * sheet.
     */
    public interface ShareListener {
        void onShareWechatCircle();

        void onShareWechat();

        void onShareQq();

        void onShareQzone();

        void onShareWeibo();
    }

    /**
     * Callbacks of showPhotographDialog. The picker dismisses itself after each one, whether or
     * not a listener was given.
     */
    public interface PhotoListener {
        void onCamera();

        void onAlbum();

        void onPhotoCancel();
    }

    /**
     * One method per row of showMoreDialog. A method is reachable only if its row's label was
     * non-empty when the menu was built.
     */
    public interface MoreListener {
        void onModifyMore();

        void onLockMore();

        void onReverseMore();

        void onSeeLordMore();

        void onLikeMore();

        void onShareMore();

        void onDeleteMore();

        void onAddMore();

        void onTopMore();

        void onReportMore();

        void onCancelMore();
    }

    /**
     * The more-menu listener under the topic screen's names: lock, edit, order (reverse), filter
     * (see the author only), delete, essence (add), top, report and cancel. The like and share rows
     * are not shown there, so they do nothing.
     */
    public abstract static class MoreDialogClickListener implements MoreListener {
        public abstract void onLockClick();

        public abstract void onEditClick();

        public abstract void onOrderClick();

        public abstract void onFilterClick();

        public abstract void onDeleteClick();

        public abstract void onEssenceClick();

        public abstract void onTopClick();

        public abstract void onReportClick();

        public abstract void onCancelClick();

        @Override
        public void onModifyMore() {
            onEditClick();
        }

        @Override
        public void onLockMore() {
            onLockClick();
        }

        @Override
        public void onReverseMore() {
            onOrderClick();
        }

        @Override
        public void onSeeLordMore() {
            onFilterClick();
        }

        /**
         * A no-op here, but showMoreDialog still dismisses the menu after calling it, so a visible
         * like row just closes the menu.
         */
        @Override
        public void onLikeMore() {
        }

        /**
         * Same as onLikeMore: the share row closes the menu without any further action.
         */
        @Override
        public void onShareMore() {
        }

        @Override
        public void onDeleteMore() {
            onDeleteClick();
        }

        @Override
        public void onAddMore() {
            onEssenceClick();
        }

        @Override
        public void onTopMore() {
            onTopClick();
        }

        @Override
        public void onReportMore() {
            onReportClick();
        }

        @Override
        public void onCancelMore() {
            onCancelClick();
        }
    }

    /**
     * Centered prompt with a sign-now button and a decline option. The two handlers differ in when
     * the dialog is closed relative to the callback.
     */
    public void showFastSignDialog(@NonNull Activity activity, FastSignListener listener) {
        View root = View.inflate(activity, R.layout.layout_fast_sign, null);
        final Dialog dialog = DialogFactory.getInstance().createDialog(activity, root, Gravity.CENTER, R.style.dialog_animation, true);
        TextView title = (TextView) root.findViewById(R.id.title);
        TextView content = (TextView) root.findViewById(R.id.content);
        TextView noSign = (TextView) root.findViewById(R.id.no_sign);
        Button signNow = (Button) root.findViewById(R.id.sign_now);

        // The dialog is captured before either handler runs, so both handlers act on this dialog
        // instance.
        signNow.setOnClickListener(v -> onFastSignYes(dialog, listener, v));

        noSign.setOnClickListener(v -> onFastSignNo(listener, dialog, v));
    }

    /**
     * Dismisses first and then calls onSignNow, so the listener runs with the prompt already gone.
     */
    private static void onFastSignYes(Dialog dialog, FastSignListener listener, View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onSignNow();
        }
    }

    /**
     * The reverse order: onNoSign runs while the prompt is still showing, and the prompt is
     * dismissed afterwards.
     */
    private static void onFastSignNo(FastSignListener listener, Dialog dialog, View v) {
        if (listener != null) {
            listener.onNoSign();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Callbacks of showFastSignDialog. Either may be skipped when the listener is null, but the
     * prompt still closes.
     */
    public interface FastSignListener {
        void onSignNow();

        void onNoSign();
    }

    /**
     * Called before the sign-success dialog dismisses itself.
     */
    public interface SignSuccessListener {
        void onSignSuccessConfirm();
    }

    /**
     * Called before the update dialog is cancelled. The dialog is cancelled only when this
     * listener exists.
     */
    public interface UpdateListener {
        void onUpdate();
    }

    /**
     * Relabels the add row of the most recently built more menu. showMoreDialog must have run
     * first, since addTextView is null until then. An empty string is ignored and the current
     * label kept.
     */
    public void setAddText(String add) {
        if (!EmptyUtils.isEmpty(add)) {
            addTextView.setText(add);
        }

    }

    /**
     * Same as setAddText for the top row. It needs a prior showMoreDialog call and ignores empty
     * input.
     */
    public void setTopText(String top) {
        if (!EmptyUtils.isEmpty(top)) {
            topTextView.setText(top);
        }
    }
}
