/*
 * Merges three RxJava results into one value by handing them to HomeFragment.createHomeData; the
 * combined sources must emit a HomeInfo, a List and a UnionLeagueNextMatch.
 */
package com.cymevio.shenhua.ui.activity.main;

import com.cymevio.shenhua.entity.data.UnionLeagueNextMatch;
import com.cymevio.shenhua.entity.home.HomeInfo;

import java.util.List;

import rx.functions.Func3;

final class HomeDataCombiner implements Func3 {
    private final HomeFragment fragment;

    private HomeDataCombiner(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public static Func3 create(HomeFragment fragment) {
        return new HomeDataCombiner(fragment);
    }

    @Override
    public Object call(Object homeInfo, Object advertInfo, Object unionInfo) {
        // Argument order matters: the first source must give the HomeInfo, the second the List,
        // the third the UnionLeagueNextMatch, or the casts throw.
        return this.fragment.createHomeData((HomeInfo) homeInfo, (List) advertInfo, (UnionLeagueNextMatch) unionInfo);
    }
}
