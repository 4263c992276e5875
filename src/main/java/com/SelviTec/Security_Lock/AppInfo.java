/*
 * Holds one app's display data and lock flag, with shared static helpers: a refresh hook and
 * comparators that order apps by name or by date.
 */
package com.SelviTec.Security_Lock;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

public class AppInfo {
	public Drawable icon = null;
	public String label = null;
	public String packageName = null;
	public String installDate = null;
	public boolean locked = false;



	public static final Refreshable appSorter = new EmptyRefresher();

	public static final Comparator<AppInfo> nameComparator = new NameComparator();

	public static final Comparator<AppInfo> dateComparator = new DateComparator();
}
