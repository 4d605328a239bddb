/*
 * Shows three sections of data for the season in AppConfig.currentYear: a list of qualification
 * matches, a table, and knockout matches split into four rounds. loadStandings fires three service
 * requests together, and buildStandings merges their tag lists into a StandingsData. showStandings
 * then sets each section's visibility and hands every non-empty list to fillLayout, which inflates
 * one row view per entry. The fragment registers on the EventBus when it loads or is shown, and
 * unregisters when it is hidden or its view is destroyed. A YearChangedEvent reloads only when the
 * year differs from the one last shown, and the four round lists are shared state refilled on
 * every result.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;
import com.cymevio.shenhua.entity.data.UnionLeagueTableList;
import com.cymevio.shenhua.events.YearChangedEvent;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.net.api.UnionService;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.util.ImageLoader2;

import de.greenrobot.event.EventBus;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 亚冠积分榜
 */
public class AFCStandingsFragment extends BaseFragment {
    /**
     * The nine bound views are assigned by the matching ViewBinder, so they are null before
     * binding and after unbinding.
     */
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.btnRetry)
    Button btnRetry;
    @Bind(R.id.tvEmptyInfo)
    TextView tvEmptyInfo;
    @Bind(R.id.llAFCQualification)
    LinearLayout llAFCQualification;
    @Bind(R.id.llAFCTeam)
    LinearLayout llAFCTeam;
    @Bind(R.id.llAFCEighth)
    LinearLayout llAFCEighth;
    @Bind(R.id.llAFCQuarter)
    LinearLayout llAFCQuarter;
    @Bind(R.id.llAFCHalf)
    LinearLayout llAFCHalf;
    @Bind(R.id.llAFCFinal)
    LinearLayout llAFCFinal;

    /**
     * Year of the last successful load. It starts at 0, so the first YearChangedEvent always
     * reloads. It is not updated on error, so a failed year is tried again on the next event.
     */
    private int lastSeason = 0;
    /**
     * Per-round buckets filled by addToRound from the knockout list. They live across loads, so
     * fillLayout clears them before each refill, and bindKnockoutRound also prepends a summary row
     * to each non-empty one.
     */
    private List<UnionLeagueCalendarList.UnionLeagueCalendar> eighthFinalMatches = new ArrayList<>();
    private List<UnionLeagueCalendarList.UnionLeagueCalendar> quarterFinalMatches = new ArrayList<>();
    private List<UnionLeagueCalendarList.UnionLeagueCalendar> semiFinalMatches = new ArrayList<>();
    private List<UnionLeagueCalendarList.UnionLeagueCalendar> finalMatches = new ArrayList<>();
    /**
     * Type sent to getUnionClubRank. loadStandings may switch it by year, and showStandings reads
     * it to choose the empty text.
     */
    private int standingsType = 4;

    public static AFCStandingsFragment newInstance() {
        return new AFCStandingsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_standings_afc;
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);
        // Retry reruns the whole load, which first switches the state view back to loading.
        btnRetry.setOnClickListener(this::onRetryClick);
    }

    final void onRetryClick(View v) {
        loadStandings();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Registering only when not yet registered avoids a double registration and limits the
        // reload to one per reveal after a hide. While hidden the fragment is unregistered, so
        // year events are ignored until it is shown again.
        if (!hidden) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
                loadStandings();
            }
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void loadOnStart() {
        super.loadOnStart();
        // Unlike onHiddenChanged, this registers without checking isRegistered first.
        EventBus.getDefault().register(this);
        loadStandings();
    }

    private void loadStandings() {
        // The loading state is set before any request, so a retry or year change replaces the old
        // content until the result arrives.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        UnionService unionService = RetrofitClient.getInstance().getUnionService();
        // the type id depends on the selected season
        if (standingsType == 1 || standingsType == 2) {
            if (AppConfig.currentYear < 2004) {
                standingsType = 2;
            } else {
                standingsType = 1;
            }
        }
        // Example: with standingsType 4 and currentYear 2002 the type becomes 6, and switching to
        // 2010 turns it back to 4. The block above maps between 1 and 2 in the same way, with 2004
        // as the cut-off.
        if (standingsType == 4 || standingsType == 6) {
            if (AppConfig.currentYear < 2003) {
                standingsType = 6;
            } else {
                standingsType = 4;
            }
        }
        // zip waits for all three responses and calls buildStandings once with them, in argument
        // order. The first and third requests return calendar lists for qualification and
        // knockouts, and the middle one returns the table. If any request fails, the load goes to
        // showError and no section is updated. Requests run on the io scheduler, and results
        // arrive on the main thread, where the views are touched.
        Observable.zip(
                unionService.getUnionClubRankSub(8, AppConfig.currentYear),
                unionService.getUnionClubRank(standingsType, AppConfig.currentYear),
                unionService.getUnionClubRankSub(10, AppConfig.currentYear),
                this::buildStandings
        ).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::showStandings, this::showError);
    }

    StandingsData buildStandings(
            UnionLeagueCalendarList qualifications,
            UnionLeagueTableList teams,
            UnionLeagueCalendarList knockouts) {
        // Only the tag list of each response is kept. This runs inside zip, so an exception here
        // also ends in showError.
        return new StandingsData(qualifications.tag, teams.tag, knockouts.tag);
    }

    void showStandings(StandingsData standings) {
        // lastSeason is recorded only here, on success, and onEvent compares against it.
        lastSeason = AppConfig.currentYear;
        // Only in AppConfig.currentSeason does the empty text depend on standingsType; every other
        // year shows the generic text.
        if (lastSeason == AppConfig.currentSeason) {
            if (standingsType == 1) {
                tvEmptyInfo.setText("本年度中超联赛尚未开始");
            } else if (standingsType == 4) {
                tvEmptyInfo.setText("暂无数据");
            } else if (standingsType == 5) {
                tvEmptyInfo.setText("暂无数据");
            }
        } else {
            tvEmptyInfo.setText("暂无数据");
        }
        // Content is shown first and then replaced by the empty state when all three lists are
        // null or empty. A single non-empty list is therefore enough to show content.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if ((standings.qualifications == null || standings.qualifications.size() == 0)
                && (standings.knockouts == null || standings.knockouts.size() == 0)
                && (standings.teams == null || standings.teams.size() == 0)) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            // Each section is shown only when its list has entries. An empty knockout list hides
            // all four round layouts at once, while a non-empty one lets bindKnockoutRound decide
            // visibility per round.
            if (standings.qualifications != null && standings.qualifications.size() != 0) {
                llAFCQualification.setVisibility(View.VISIBLE);
                fillLayout(standings.qualifications, llAFCQualification, 0);
            } else {
                llAFCQualification.setVisibility(View.GONE);
            }
            if (standings.teams != null && standings.teams.size() != 0) {
                llAFCTeam.setVisibility(View.VISIBLE);
                fillLayout(standings.teams, llAFCTeam, 1);
            } else {
                llAFCTeam.setVisibility(View.GONE);
            }
            if (standings.knockouts != null && standings.knockouts.size() != 0) {
                fillLayout(standings.knockouts, null, 2);
            } else {
                llAFCEighth.setVisibility(View.GONE);
                llAFCQuarter.setVisibility(View.GONE);
                llAFCHalf.setVisibility(View.GONE);
                llAFCFinal.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any failure from the three zipped requests lands here, and the retry button reruns
     * loadStandings.
     */
    void showError(Throwable error) {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here matches the registration made in loadOnStart or onHiddenChanged.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The type selects how entries are cast and bound: 0 for qualification matches, 1 for table
     * rows, and 2 for knockout matches, which ignores layout and uses the four round layouts
     * instead. Types 0 and 1 keep their leading header children (one and two of them) and remove
     * everything after, so a reload does not duplicate rows.
     */
    private void fillLayout(List<?> data, final LinearLayout layout, int type) {
        switch (type) {
            case 0:
                if (layout.getChildCount() > 1) {
                    // Example: a header plus 5 old rows gives 6 children, and removeViews(1, 5)
                    // leaves only the header.
                    layout.removeViews(1, layout.getChildCount() - 1);
                }
                for (int i = 0; i < data.size(); i++) {
                    final View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_club_standings_afc, layout, false);
                    final int position = i;
                    // Observable.just with no scheduler emits synchronously, so the row is fully
                    // bound before addView below.
                    Observable.just(data.get(i)).map(AFCStandingsFragment::toCalendar)
                            .subscribe(calendar -> bindQualificationItem(view, position, data, calendar));
                    layout.addView(view);
                }
                break;
            case 1:
                if (layout.getChildCount() > 2) {
                    layout.removeViews(2, layout.getChildCount() - 2);
                }
                for (int i = 0; i < data.size(); i++) {
                    final View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_club_standings, layout, false);
                    Observable.just(data.get(i)).map(AFCStandingsFragment::toTable)
                            .subscribe(table -> bindTableRow(view, table));
                    // This runs after bindTableRow, which always hides the spacer, so only the
                    // last row ends with it visible. Reversing the two steps would leave the
                    // spacer hidden on every row.
                    if (i == data.size() - 1) {
                        view.findViewById(R.id.item_club_blank).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.item_club_blank).setVisibility(View.GONE);
                    }
                    layout.addView(view);
                }
                break;
            case 2:
                // The buckets are member lists that still hold last time's matches and summary
                // rows, so they must be emptied before regrouping.
                eighthFinalMatches.clear();
                quarterFinalMatches.clear();
                semiFinalMatches.clear();
                finalMatches.clear();
                // Rows whose round is not 1 to 4 land in no bucket and are not shown.
                Observable.from(data).map(AFCStandingsFragment::toMatch).subscribe(this::addToRound);
                bindKnockoutRound(eighthFinalMatches, llAFCEighth);
                bindKnockoutRound(quarterFinalMatches, llAFCQuarter);
                bindKnockoutRound(semiFinalMatches, llAFCHalf);
                bindKnockoutRound(finalMatches, llAFCFinal);
                break;
            default:
                break;
        }
    }

    static UnionLeagueCalendarList.UnionLeagueCalendar toCalendar(Object data) {
        // Unchecked cast; an element of another type fails here inside the subscription.
        return (UnionLeagueCalendarList.UnionLeagueCalendar) data;
    }

    final void bindQualificationItem(
            View view,
            int position,
            List rows,
            UnionLeagueCalendarList.UnionLeagueCalendar data
    ) {
        ((TextView) view.findViewById(R.id.tvHead)).setText("主/客");
        ((TextView) view.findViewById(R.id.tvHome)).setText(!TextUtils.isEmpty(data.homeClubName) ?
                data.homeClubName : "");
        ((TextView) view.findViewById(R.id.tvGuest)).setText(!TextUtils.isEmpty(data.guestClubName) ?
                data.guestClubName : "");
        ((TextView) view.findViewById(R.id.tvScore)).setText(data.homeScore + ":" + data.guestScore);
        final View blank = view.findViewById(R.id.item_club_blank);
        // The spacer shows only under the last row; rows is passed in only for its size.
        if (position == rows.size() - 1) {
            blank.setVisibility(View.VISIBLE);
        } else {
            blank.setVisibility(View.GONE);
        }
        ImageLoader2.loadImage(getActivity(),
                data.homeClubLogo,
                R.drawable.default_news_bg,
                R.drawable.default_news_bg,
                (ImageView) view.findViewById(R.id.ivHomeLogo));
        ImageLoader2.loadImage(getActivity(),
                data.guestClubLogo,
                R.drawable.default_news_bg,
                R.drawable.default_news_bg,
                (ImageView) view.findViewById(R.id.ivGuestLogo));
        // Highlights the side whose club id equals AppConfig.clubId. Each item view is
        // freshly inflated, so no colour has to be reset.
        if (AppConfig.clubId == data.homeClubId) {
            ((TextView) view.findViewById(R.id.tvHome)).setTextColor(0xff014893);
        }
        if (AppConfig.clubId == data.guestClubId) {
            ((TextView) view.findViewById(R.id.tvGuest)).setTextColor(0xff014893);
        }
    }

    static UnionLeagueTableList.UnionLeagueTable toTable(Object data) {
        // Same unchecked cast as toCalendar, for table rows.
        return (UnionLeagueTableList.UnionLeagueTable) data;
    }

    void bindTableRow(View view, UnionLeagueTableList.UnionLeagueTable row) {
        // An empty logo sets the placeholder directly instead of going through the image loader.
        if (!TextUtils.isEmpty(row.logo)) {
            ImageLoader2.loadImage(getActivity(), row.logo,
                    R.drawable.default_news_bg,
                    R.drawable.default_news_bg,
                    (ImageView) view.findViewById(R.id.ivClubLogo));
        } else {
            ((ImageView) view.findViewById(R.id.ivClubLogo)).setImageResource(R.drawable.default_news_bg);
        }
        ((TextView) view.findViewById(R.id.tvStandingsRank)).setText(String.valueOf(row.ranking));
        ((TextView) view.findViewById(R.id.tvStandingsClub)).setText(!TextUtils.isEmpty(row.name) ? row.name : "");
        ((TextView) view.findViewById(R.id.tvStandingsMatch)).setText(String.valueOf(row.round));
        ((TextView) view.findViewById(R.id.tvStandingsWin)).setText(String.valueOf(row.wins));
        ((TextView) view.findViewById(R.id.tvStandingsDraw)).setText(String.valueOf(row.ties));
        ((TextView) view.findViewById(R.id.tvStandingsLose)).setText(String.valueOf(row.loses));
        ((TextView) view.findViewById(R.id.tvStandingsTotal)).setText(row.goals + "/" + row.goalsA);
        ((TextView) view.findViewById(R.id.tvStandingsDifference)).setText(String.valueOf(row.goalsD));
        ((TextView) view.findViewById(R.id.tvStandingsPoint)).setText(String.valueOf(row.points));
        view.findViewById(R.id.item_club_blank).setVisibility(View.GONE);
        // Both branches set all nine text colours explicitly: the row whose clubId equals
        // AppConfig.clubId gets the highlight colour, and every other row gets the default colour.
        if (AppConfig.clubId == row.clubId) {
            ((TextView) view.findViewById(R.id.tvStandingsRank)).setTextColor(0xff014893);
            ((TextView) view.findViewById(R.id.tvStandingsClub)).setTextColor(0xff014893);
            ((TextView) view.findViewById(R.id.tvStandingsMatch)).setTextColor(0xff014893);
            ((TextView) view.findViewById(R.id.tvStandingsWin)).setTextColor(0xff014893);
            ((TextView) view.findViewById(R.id.tvStandingsDraw)).setTextColor(0xff014893);
            ((TextView) view.findViewById(R.id.tvStandingsLose)).setTextColor(0xff014893);
            ((TextView) view.findViewById(R.id.tvStandingsTotal)).setTextColor(0xff014893);
            ((TextView) view.findViewById(R.id.tvStandingsDifference)).setTextColor(0xff014893);
            ((TextView) view.findViewById(R.id.tvStandingsPoint)).setTextColor(0xff014893);
        } else {
            ((TextView) view.findViewById(R.id.tvStandingsRank)).setTextColor(0xff333333);
            ((TextView) view.findViewById(R.id.tvStandingsClub)).setTextColor(0xff333333);
            ((TextView) view.findViewById(R.id.tvStandingsMatch)).setTextColor(0xff333333);
            ((TextView) view.findViewById(R.id.tvStandingsWin)).setTextColor(0xff333333);
            ((TextView) view.findViewById(R.id.tvStandingsDraw)).setTextColor(0xff333333);
            ((TextView) view.findViewById(R.id.tvStandingsLose)).setTextColor(0xff333333);
            ((TextView) view.findViewById(R.id.tvStandingsTotal)).setTextColor(0xff333333);
            ((TextView) view.findViewById(R.id.tvStandingsDifference)).setTextColor(0xff333333);
            ((TextView) view.findViewById(R.id.tvStandingsPoint)).setTextColor(0xff333333);
        }
    }

    static UnionLeagueCalendarList.UnionLeagueCalendar toMatch(Object data) {
        return (UnionLeagueCalendarList.UnionLeagueCalendar) data;
    }

    void addToRound(UnionLeagueCalendarList.UnionLeagueCalendar row) {
        // round 1 to 4 maps to the eighth, quarter, semi and final buckets in that order; other
        // values are dropped.
        if (1 == row.round) {
            eighthFinalMatches.add(row);
        } else if (2 == row.round) {
            quarterFinalMatches.add(row);
        } else if (3 == row.round) {
            semiFinalMatches.add(row);
        } else if (4 == row.round) {
            finalMatches.add(row);
        }
    }

    /**
     * Sums up the scores of a knockout round from the own club's point of view.
     */
    private UnionLeagueCalendarList.UnionLeagueCalendar sumClubMatches(List<UnionLeagueCalendarList.UnionLeagueCalendar> matches) {
        // The result is a synthetic row: homeClubId is AppConfig.clubId, and the own
        // club's goals go to homeScore. Names and logos come from the last match in the list. When
        // the home id does not match, home and guest are swapped. Example: leg 1 home 2:1 and leg
        // 2 away, where the home side wins 1:0, give 2+0 : 1+1 = 2:2.
        UnionLeagueCalendarList.UnionLeagueCalendar calendarlist = new UnionLeagueCalendarList.UnionLeagueCalendar();
        int homeScore = 0;
        int guestScore = 0;
        for (int i = 0; i < matches.size(); i++) {
            // A match in which neither side has AppConfig.clubId also takes the else branch, so
            // its guest goals are counted on the summary's home side.
            if (AppConfig.clubId == matches.get(i).homeClubId) {
                homeScore += matches.get(i).homeScore;
                guestScore += matches.get(i).guestScore;
                calendarlist.homeClubLogo = matches.get(i).homeClubLogo;
                calendarlist.homeClubName = matches.get(i).homeClubName;
                calendarlist.guestClubLogo = matches.get(i).guestClubLogo;
                calendarlist.guestClubName = matches.get(i).guestClubName;
            } else {
                homeScore += matches.get(i).guestScore;
                guestScore += matches.get(i).homeScore;
                calendarlist.guestClubLogo = matches.get(i).homeClubLogo;
                calendarlist.homeClubLogo = matches.get(i).guestClubLogo;
                calendarlist.guestClubName = matches.get(i).homeClubName;
                calendarlist.homeClubName = matches.get(i).guestClubName;
            }
        }
        // homeClubId is the only id set on the summary, so bindMatchRow highlights the home name
        // of the summary row.
        calendarlist.homeClubId = AppConfig.clubId;
        calendarlist.homeScore = homeScore;
        calendarlist.guestScore = guestScore;
        return calendarlist;
    }

    private void bindKnockoutRound(final List<UnionLeagueCalendarList.UnionLeagueCalendar> matches, LinearLayout layout) {
        // An empty round hides its layout and returns before touching children, so sumClubMatches
        // never receives an empty list.
        if (matches.size() != 0) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
            return;
        }
        if (layout.getChildCount() > 1) {
            layout.removeViews(1, layout.getChildCount() - 1);
        }
        // The summary is inserted into the shared bucket itself at index 0. A round with 2 matches
        // therefore renders 3 rows: the summary at position 0, then the two matches. The bucket
        // keeps this row until fillLayout clears it on the next load.
        matches.add(0, sumClubMatches(matches));
        for (int i = 0; i < matches.size(); i++) {
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_club_standings_afc, layout, false);
            final int position = i;
            // Binding is synchronous, as for the other rows, so each view is filled before it is
            // added.
            Observable.just(matches.get(i)).subscribe(match -> bindMatchRow(view, position, match));
            layout.addView(view);
        }
    }

    void bindMatchRow(View view, int position, UnionLeagueCalendarList.UnionLeagueCalendar row) {
        // Row 0 is the summary, so it gets the totals header text, and every other row gets the
        // per-match header.
        view.findViewById(R.id.tvHead).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tvHead)).setText(position == 0 ? "总分" : "主/客");
        ((TextView) view.findViewById(R.id.tvHome)).setText(!TextUtils.isEmpty(row.homeClubName) ?
                row.homeClubName : "");
        ((TextView) view.findViewById(R.id.tvGuest)).setText(!TextUtils.isEmpty(row.guestClubName) ?
                row.guestClubName : "");
        ((TextView) view.findViewById(R.id.tvScore)).setText(row.homeScore + ":" + row.guestScore);
        ImageLoader2.loadImage(getActivity(),
                row.homeClubLogo,
                R.drawable.default_news_bg,
                R.drawable.default_news_bg,
                (ImageView) view.findViewById(R.id.ivHomeLogo));
        ImageLoader2.loadImage(getActivity(),
                row.guestClubLogo,
                R.drawable.default_news_bg,
                R.drawable.default_news_bg,
                (ImageView) view.findViewById(R.id.ivGuestLogo));
        if (AppConfig.clubId == row.homeClubId) {
            ((TextView) view.findViewById(R.id.tvHome)).setTextColor(0xff014893);
        }
        if (AppConfig.clubId == row.guestClubId) {
            ((TextView) view.findViewById(R.id.tvGuest)).setTextColor(0xff014893);
        }
    }

    public void onEvent(YearChangedEvent event) {
        // Called by EventBus only while registered. The reload is skipped when the year equals the
        // one last shown successfully.
        if (lastSeason != AppConfig.currentYear) {
            loadStandings();
        }
    }

    /**
     * Holds the three tag lists as received; any of them may be null, which showStandings checks
     * before use.
     */
    class StandingsData {
        public StandingsData(List<UnionLeagueCalendarList.UnionLeagueCalendar> qualifications,
                      List<UnionLeagueTableList.UnionLeagueTable> teams,
                      List<UnionLeagueCalendarList.UnionLeagueCalendar> knockouts) {
            this.qualifications = qualifications;
            this.teams = teams;
            this.knockouts = knockouts;
        }

        private List<UnionLeagueCalendarList.UnionLeagueCalendar> qualifications;
        private List<UnionLeagueTableList.UnionLeagueTable> teams;
        private List<UnionLeagueCalendarList.UnionLeagueCalendar> knockouts;
    }
}
