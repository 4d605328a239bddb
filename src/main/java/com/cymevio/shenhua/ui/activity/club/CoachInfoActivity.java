/*
 * Shows one coach's profile, which arrives as a parcelable under the "info" extra. Each time the
 * activity resumes, it loads that coach's career entries from the union service and inflates one
 * row per entry. start packs the coach and the reveal values into the intent. On Lollipop and
 * later, it also passes a shared-element transition on the avatar. The avatar's pre-draw listener
 * resumes that postponed enter transition. Both the header back button and the system back key go
 * through finishPage, so the reverse transition plays where it is supported.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.data.UnionCoachList;
import com.cymevio.shenhua.entity.data.UnionCoachResumeList;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class CoachInfoActivity extends BaseActivity {

    /**
     * Stays null when the intent has no "info" extra. showCoach and onResume both skip their work
     * in that case, leaving the layout blank.
     */
    UnionCoachList.UnionCoach coach;

    @Bind(R.id.coach_history_info_ll) LinearLayout coach_history_info_ll;

    @Bind(R.id.coach_avater_iv) ImageView coach_avater_iv;
    @Bind(R.id.coach_name_tv) TextView coach_name;
    @Bind(R.id.coach_position_tv) TextView coach_position_tv;
    @Bind(R.id.coach_age_tv) TextView coach_age_tv;
    @Bind(R.id.coach_birth_tv) TextView coach_birth_tv;
    @Bind(R.id.coach_birth_place_tv) TextView coach_birth_place_tv;

    @Bind(R.id.container) RelativeLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("info")){
            this.coach = getIntent().getParcelableExtra("info");
        }
        // showCoach writes into the layout's views, so it has to run after the content view is
        // set.
        setContentView(R.layout.activity_club_coach);
        showCoach(coach);
    }

    public static void start(Activity activity, UnionCoachList.UnionCoach coach,
                             int revealX,int revealY,int revealRadius,
                             ImageView sharedView,
                             String transitionName){
        Intent intent = new Intent(activity,CoachInfoActivity.class);
        intent.putExtra("info",coach);
        intent.putExtra("reveal_x",revealX);
        intent.putExtra("reveal_y",revealY);
        intent.putExtra("reveal_radius",revealRadius);
        Bundle bundle = null;
        // Below Lollipop the options bundle stays null, and startActivity then opens the page
        // without a shared-element animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity,sharedView,transitionName);
            bundle = options.toBundle();
        }
        activity.startActivity(intent,bundle);
    }

    @Override
    protected void initHeader() {
        setCommonTitle(" • 教练信息");
        // The empty string is passed as the left label, so only the back icon shows.
        setCommonLeft(R.drawable.home_navigation_back, "", this::onBackClicked);
    }

    void onBackClicked(View view){
        finishPage();
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void setWidgetState() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume is fetched on every onResume, not just once in onCreate. addResumeItems
        // clears the old rows first, so repeated loads do not stack up.
        if (coach != null) {
            loadResume(coach.coachId + "");
        }
    }

    @Override
    public void onBackPressed() {
        finishPage();
    }

    private void finishPage(){
        // finishAfterTransition lets the shared avatar animate back into the calling screen. Older
        // platforms lack it and simply finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            finishAfterTransition();
        }else{
            finish();
        }
    }
    /**
     * Starts the postponed enter transition once the shared element is about to be drawn.
     */
    public void scheduleStartPostponedTransition(final View sharedElement) {
        sharedElement.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself on its first call, so the transition starts
                        // at most once. Returning true lets that frame draw.
                        sharedElement.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            CoachInfoActivity.this.startPostponedEnterTransition();
                            CoachInfoActivity.this.supportStartPostponedEnterTransition();
                        }
                        return true;
                    }
                });
    }

    /**
     * Every text field is set to an empty string when its value is missing, so a view never keeps
     * the layout's placeholder text.
     */
    private void showCoach(UnionCoachList.UnionCoach coach){
        if (coach != null){
            // name
            if (!TextUtils.isEmpty(coach.coachName)){
                coach_name.setText(coach.coachName);
            }else {
                coach_name.setText("");
            }

            // position
            if (!TextUtils.isEmpty(coach.typeName)){
                coach_position_tv.setText(coach.typeName);
            }else{
                coach_position_tv.setText("");
            }

            // birth(and age)
            if (!EmptyUtils.isEmpty(coach.birth) && !coach.birth.equals("null")){
                try{
                    String birth = coach.birth;
                    String year = birth.split("-")[0];
                    Calendar calendarStart = Calendar.getInstance();
                    calendarStart.setTime(new Date());
                    // The age is the current calendar year minus the text before the first dash.
                    // For example, a birth string starting with a year 30 below the current one
                    // shows 30. Month and day are ignored.
                    int ageYear = calendarStart.get(Calendar.YEAR) - Integer.valueOf(year);
                    coach_age_tv.setText(ageYear + "");
                    // This keeps the first ten characters of the birth string. A shorter string
                    // throws here after the age is already written, so the age stays and only the
                    // birth view is blanked. A non-numeric year throws earlier instead, which
                    // blanks the age.
                    coach_birth_tv.setText(coach.birth.substring(0,10));

                } catch (NumberFormatException e){
                    coach_age_tv.setText("");
                } catch (IndexOutOfBoundsException e){
                    coach_birth_tv.setText("");
                }
            }

            // birth place
            if (!TextUtils.isEmpty(coach.country)){
                coach_birth_place_tv.setText(coach.country);
            }else{
                coach_birth_place_tv.setText("");
            }

            // avater
            if (!TextUtils.isEmpty(coach.coachAvaterMini)){
                // With no avatar URL, the same default icon is set directly instead of going
                // through the loader.
                ImageLoader2.display(CoachInfoActivity.this,coach.coachAvaterMini,R.drawable.slidingmenu_user_icon,
                        R.drawable.slidingmenu_user_icon,coach_avater_iv);
            }else{
                coach_avater_iv.setImageResource(R.drawable.slidingmenu_user_icon);
            }
            // The transition is scheduled whether the avatar came from the loader or the default
            // icon, so the enter animation is resumed in both cases.
            scheduleStartPostponedTransition(coach_avater_iv);
        }
    }

    /**
     * The request runs on the io scheduler, and its result is delivered on the main thread because
     * both callbacks touch views. bindToLifecycle drops the subscription when the activity's
     * lifecycle ends, so the callbacks do not reach a destroyed page. The success and error paths
     * each dismiss the progress bar that is shown here.
     */
    private void loadResume(String coachId){
        if (!TextUtils.isEmpty(coachId)){
            showProgressBar("加载中",true);
            RetrofitClient.getInstance().getUnionService().getUnionCoachResume(coachId).
                    subscribeOn(rx.schedulers.Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    compose(this.<UnionCoachResumeList>bindToLifecycle()).
                    subscribe(this::showResume, this::onLoadError);
        }
    }

    /**
     * The rows are rebuilt only when errCode is 0 and tag is non-null. Any other response leaves
     * the previously shown rows untouched.
     */
    void showResume(UnionCoachResumeList unionCoachResumeList){
        dismissProgressBar();
        if (unionCoachResumeList != null && unionCoachResumeList.errCode == 0 &&
                unionCoachResumeList.tag != null){
            List<UnionCoachResumeList.UnionCoachResume> resumes = unionCoachResumeList.tag;
            addResumeItems(coach_history_info_ll,resumes);
        }
    }

    void onLoadError(Throwable throwable){
        dismissProgressBar();
        Toast.makeText(CoachInfoActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * removeAllViews runs first so that a reload replaces the rows rather than appending
     * duplicates. Each row is inflated against the layout for its layout params but not attached,
     * and addView then attaches it in list order.
     */
    private void addResumeItems(LinearLayout mLayout, List<UnionCoachResumeList.UnionCoachResume> resumes){
        mLayout.removeAllViews();
        for (int i = 0; i < resumes.size(); i++){
            View view = LayoutInflater.from(CoachInfoActivity.this).inflate(
                    R.layout.item_coach_history, mLayout, false);
            // Observable.just emits synchronously on subscribe, so the row is filled before
            // addView on the next line.
            rx.Observable.just(resumes.get(i)).subscribe(
                    (UnionCoachResumeList.UnionCoachResume resume) -> fillResumeItem(view, resume));
            mLayout.addView(view);
        }
    }

    /**
     * When the start and end years are equal, a single year is shown. Otherwise they are joined by
     * a dash, as in "year-endYear". Each text field falls back to an empty string when its value
     * is missing.
     */
    static void fillResumeItem(View dest, UnionCoachResumeList.UnionCoachResume resume) {
        if (resume.year == resume.endYear) {
            ((TextView) dest.findViewById(R.id.tvYear)).setText(resume.year + "");
        } else {
            ((TextView) dest.findViewById(R.id.tvYear)).setText(resume.year + "-" + resume.endYear);
        }
        if (!TextUtils.isEmpty(resume.leagueName)) {
            ((TextView) dest.findViewById(R.id.tvType)).setText(resume.leagueName);
        } else {
            ((TextView) dest.findViewById(R.id.tvType)).setText("");
        }

        if (!TextUtils.isEmpty(resume.clubName)) {
            ((TextView) dest.findViewById(R.id.tvClub)).setText(resume.clubName);
        } else {
            ((TextView) dest.findViewById(R.id.tvClub)).setText("");
        }

        if (!TextUtils.isEmpty(resume.honors)) {
            ((TextView) dest.findViewById(R.id.tvHonor)).setText(resume.honors);
        } else {
            ((TextView) dest.findViewById(R.id.tvHonor)).setText("");
        }
    }
}
