package com.SelviTec.Security_Lock;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders AppInfo items by installDate text, which AppListAdapter fills with a formatted install
 * date.
 */
final class DateComparator implements Comparator<AppInfo> {
    private final Collator collator = Collator.getInstance();

    public int compareByDate(AppInfo app1, AppInfo app2) {
        return collator.compare(app1.installDate, app2.installDate);
    }

    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        return compareByDate(o1, o2);
    }
}
