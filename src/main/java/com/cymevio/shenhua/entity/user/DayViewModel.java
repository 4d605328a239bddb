/*
 * Holds one day cell for a calendar, pairing its label with two display flags.
 */
package com.cymevio.shenhua.entity.user;

public class DayViewModel {

    public String day;
    //是否今天
    public boolean isSelect;
    //是否签到
    public boolean isSign;

    /**
     * All three values must be given together; the cell has no other constructor.
     */
    public DayViewModel(String day, boolean isSelect, boolean isSign) {
        this.day = day;
        this.isSelect = isSelect;
        this.isSign = isSign;
    }
}
