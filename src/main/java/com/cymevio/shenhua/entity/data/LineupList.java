/*
 * Pairs two Lineup lists, substitution and injury, with no logic.
 */
package com.cymevio.shenhua.entity.data;

import java.util.List;

public class LineupList {
    public List<Lineup> substitution;
    public List<Lineup> injury;
}
