package com.veltebex.android.neofilerfree.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowActivityManager shadowAm = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));

    /** Fills the list from the shadow, checks the first row and asks for the kill. */
    private static <T extends Activity> T listCheckFirstAndKill(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(android.R.id.list);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        activity.findViewById(R.id.navibar_right_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        return activity;
    }

    private void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static ActivityManager.RunningTaskInfo task(String packageName) {
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.topActivity = new ComponentName(packageName, packageName + ".Main");
        return info;
    }

    @Test
    public void taskListSortsByLabelAndKillsTheChecked() {
        installApp("com.example.zeta", "Zeta");
        installApp("com.example.alpha", "Alpha");
        shadowAm.setTasks(Arrays.asList(task("com.example.zeta"), task("com.example.alpha")));
        TaskListActivity tasks = listCheckFirstAndKill(TaskListActivity.class, new Intent(app, TaskListActivity.class));
        assertEquals("Alpha", ((TextView) tasks.listView.getChildAt(0).findViewById(R.id.file_list_name_text)).getText().toString());
        assertEquals("com.example.alpha", shadowAm.getBackgroundPackage());
    }
}
