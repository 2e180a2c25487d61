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
        // The updater is held but not read by compare.
        this.updater = updater;
    }

    /*** @see java.util.Comparator#compare(java.lang.Object, java.lang.Object) */
    @Override
    public int compare(final Object s1, final Object s2) {
        // Only RunningServiceInfo elements may be sorted with this comparator, because any other
        // type fails the cast.
        ActivityManager.RunningServiceInfo e1 =
            (ActivityManager.RunningServiceInfo)s1;
        ActivityManager.RunningServiceInfo e2 =
            (ActivityManager.RunningServiceInfo)s2;

        // Services are ordered by package name, ignoring case, so "com.Alpha" sorts before
        // "com.beta".
        return e1.service.getPackageName().compareToIgnoreCase(
            e2.service.getPackageName());
    }
}
