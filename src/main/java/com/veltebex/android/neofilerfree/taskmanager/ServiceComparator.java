/*
 * Orders running-service records by the package name of their service component, ignoring case, so
 * the service list can be sorted.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.app.ActivityManager;

import java.util.Comparator;

/*** サービスをパッケージ名で比較するComparatorクラス。 */
final class ServiceComparator implements Comparator {

    /*** ServiceListUpdaterクラス。 */
    final ServiceListUpdater updater;

    /*** ServiceComparatorのコンストラクタ。
     * @param updater ServiceListUpdaterクラス */
    ServiceComparator(final ServiceListUpdater updater) {
        this.updater = updater;
    }

    /*** @see java.util.Comparator#compare(java.lang.Object, java.lang.Object) */
    @Override
    public int compare(final Object o1, final Object o2) {
        ActivityManager.RunningServiceInfo e1 =
            (ActivityManager.RunningServiceInfo)o1;
        ActivityManager.RunningServiceInfo e2 =
            (ActivityManager.RunningServiceInfo)o2;

        // Example: "com.b" against "COM.A" compares as com.b against com.a and returns a positive
        // number, so COM.A sorts first; names that differ only in case return 0.
        return e1.service.getPackageName().compareToIgnoreCase(
            e2.service.getPackageName());
    }
}
