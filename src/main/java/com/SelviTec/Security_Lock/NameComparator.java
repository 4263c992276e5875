/*
 * Orders AppInfo items by label using a Collator for the default locale, so the order follows that
 * language's rules rather than raw character codes.
 */
package com.SelviTec.Security_Lock;

import java.text.Collator;
import java.util.Comparator;

final class NameComparator implements Comparator<AppInfo> {
    private final Collator collator = Collator.getInstance();

    public int compareByName(AppInfo app1, AppInfo app2) {
        return collator.compare(app1.label, app2.label);
    }

    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        return compareByName(o1, o2);
    }
}
