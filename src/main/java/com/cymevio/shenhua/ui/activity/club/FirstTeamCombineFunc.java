/*
 * Merges two RxJava results for FirstTeamFragment. call casts its first argument to UnionCoachList
 * and its second to UnionPlayerList, then returns whatever combineTeamData builds from them.
 */
package com.cymevio.shenhua.ui.activity.club;

import com.cymevio.shenhua.entity.data.UnionCoachList;
import com.cymevio.shenhua.entity.data.UnionPlayerList;

final class FirstTeamCombineFunc implements rx.functions.Func2 {

    private final FirstTeamFragment fragment;

    private FirstTeamCombineFunc(FirstTeamFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func2 create(FirstTeamFragment fragment) {
        return new FirstTeamCombineFunc(fragment);
    }

    @Override
    public Object call(Object coaches, Object players) {
        // The order of the two arguments follows the order of the combined sources, so coaches
        // must be the first source and players the second, or the casts fail.
        return fragment.combineTeamData((UnionCoachList) coaches, (UnionPlayerList) players);
    }
}
