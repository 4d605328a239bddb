/*
 * Fills SignRankActivity's header row for the current user from a Retrofit UserInfoCount reply. It
 * writes straight into the activity's package-private views and passes the user id to the
 * activity's adapter. Each field is written only when it is non-empty. An empty rank, nickname or
 * day count leaves the view's previous text, while an empty portrait falls back to the default
 * user icon. Failures are only logged.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.util.Log;

import com.employ.library.util.CheckUtil;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.user.UserInfoCount;
import com.cymevio.shenhua.util.PicassoManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserInfoCallback implements Callback<UserInfoCount>{
    /**
     * The callback assumes the activity's initWidget has already created the adapter.
     */
    final SignRankActivity activity;

    UserInfoCallback(SignRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(final UserInfoCount userInfoCount, Response response) {
        if (!CheckUtil.isEmpty(userInfoCount) && !CheckUtil.isEmpty(userInfoCount.tag)){
            // This runs before any of the per-field checks, so the adapter gets the id even when
            // every other field is empty.
            activity.adapter.UserId(userInfoCount.tag.userId);
            if (!CheckUtil.isEmpty(userInfoCount.tag.rank)){
                activity.activity_sign_rank_item_num.setText(userInfoCount.tag.rank + "");
            }
            if (!CheckUtil.isEmpty(userInfoCount.tag.portrait)){
                // The load is posted to the icon so that its measured width and height are known
                // when the scaled URL is built. Read before layout, they can be 0.
                activity.activity_sign_rank_item_user_icon.post(new Runnable() {
                    @Override
                    public void run() {
                        PicassoManager.setImage(activity, ClubApp.getScaledImageUrl(userInfoCount.tag.portrait,
                                activity.activity_sign_rank_item_user_icon.getMeasuredWidth(), activity.activity_sign_rank_item_user_icon.getMeasuredHeight()),
                                R.drawable.slidingmenu_user_icon,R.drawable.slidingmenu_user_icon,
                                activity.activity_sign_rank_item_user_icon);
                    }
                });

            }else {
                activity.activity_sign_rank_item_user_icon.setImageResource(R.drawable.slidingmenu_user_icon);
            }

            if (!CheckUtil.isEmpty(userInfoCount.tag.nickName)){
                activity.activity_sign_rank_item_name.setText(userInfoCount.tag.nickName);
            }
            if (!CheckUtil.isEmpty(userInfoCount.tag.maxDays)){
                // The number is placed inside the fixed text; for example, maxDays 7 gives
                // 已连续登陆7天.
                activity.activity_sign_rank_item_days.setText("已连续登陆" + userInfoCount.tag.maxDays + "天");
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Log.d("error==", error + "");
    }
}
