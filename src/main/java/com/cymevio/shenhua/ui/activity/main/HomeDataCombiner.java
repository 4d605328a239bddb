package com.cymevio.shenhua.ui.activity.main;

import com.cymevio.shenhua.entity.data.UnionLeagueNextMatch;
import com.cymevio.shenhua.entity.home.HomeInfo;

import java.util.List;

import rx.functions.Func3;

final class HomeDataCombiner implements Func3 {
    private final HomeFragment fragment;

    private HomeDataCombiner(HomeFragment captured) {
        this.fragment = captured;
    }

    public static Func3 create(HomeFragment captured) {
        return new HomeDataCombiner(captured);
    }

    @Override
    public Object call(Object obj, Object obj2, Object obj3) {
        return this.fragment.createHomeData((HomeInfo) obj, (List) obj2, (UnionLeagueNextMatch) obj3);
    }
}
