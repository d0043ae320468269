/*
 * Orders OrgTree items by name using case-sensitive String.compareTo, so uppercase letters sort
 * before lowercase.
 */
package com.belnemex.common.utils;

import com.belnemex.domain.OrgTree;

import java.util.Comparator;

public class StringComparator implements Comparator<OrgTree> {

    @Override
    public int compare(OrgTree r1, OrgTree r2) {
        String p1 = r1.getName();
        String p2 = r2.getName();
        return p1.compareTo(p2);
    }
}
