/*
 * Drives TaskManagerActivity through Robolectric, along with the three list screens it opens, and
 * feeds them from the shadow ActivityManager. Memory info, installed packages, tasks, processes
 * and services are set on shadowAm, and process memory comes from the shadow class below. For each
 * kind, the helper clicks its row in the manager's list and builds the started list activity from
 * that Intent. It then checks the first row, presses the right navibar button and hands RESULT_OK
 * back to the manager. Kills are checked through getBackgroundPackage on the same shadow, so each
 * step's data is set just before its list is opened.
 */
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
import android.os.Debug;
import android.os.Looper;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TaskManagerActivityTest.ShadowMemoryActivityManager.class)
public class TaskManagerActivityTest {

    /** A device reports each process's memory; Robolectric's ActivityManager gives null. 1524 KB a process here. */
    @Implements(ActivityManager.class)
    public static class ShadowMemoryActivityManager extends ShadowActivityManager {
        /**
         * Returns one MemoryInfo per pid, in the array's order, each with the same three PSS
         * figures, so a list of two processes sums to 2 × 1524 = 3,048 KB.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].dalvikPss = 1000;
                infos[i].nativePss = 500;
                infos[i].otherPss = 24;
            }
            return infos;
        }
    }

    /**
     * There is one application and ActivityManager per test instance; what is set on shadowAm is
     * what the activities list and where their kill requests are recorded, as the asserts show.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    private final ShadowActivityManager shadowAm = shadowOf(am);

    /**
     * Idling the main looper first lets the activity's posted work run before the list is read;
     * populateItems then makes the ListView create its row views, so getChildAt returns them.
     */
    private static ListView filledList(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(android.R.id.list);
        shadowOf(list).populateItems();
        return list;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens row `row` of the task manager, checks the list's first row, asks for the kill and returns its result. */
    private Activity openListCheckFirstAndKill(TaskManagerActivity manager, int row, Class<? extends Activity> expected) {
        // row picks the kind in the manager's list: 2 opens tasks, 0 apps and 1 services, as the
        // calls in the test show.
        ListView kinds = filledList(manager);
        kinds.performItemClick(kinds.getChildAt(row), row, row);
        Intent intent = shadowOf(manager).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The list screen is built from the very Intent the manager started, so any extras that
        // Intent carries reach it.
        Activity list = Robolectric.buildActivity(expected, intent).setup().get();
        ListView rows = filledList(list);
        // Both entries fed to the shadow appear, and row 0 is the one whose name sorts first, not
        // the one given first: zeta is always given first and always lands second.
        assertEquals(2, rows.getCount());
        // Clicking row 0 checks it; the right navibar button then kills what is checked and
        // finishes with RESULT_OK.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        list.findViewById(R.id.navibar_right_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(list.isFinishing());
        // Delivering the result back lets the manager react to the return, which is where free
        // memory is read again.
        shadowOf(manager).receiveResult(intent, Activity.RESULT_OK, null);
        return list;
    }

    /**
     * nonLocalizedLabel is the text a task row shows, "Alpha" for com.example.alpha, since the
     * task itself only names a component.
     */
    private void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Only topActivity is filled; its package is what ties the task to an installed app's label
     * and to the kill request.
     */
    private static ActivityManager.RunningTaskInfo task(String packageName) {
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.topActivity = new ComponentName(packageName, packageName + ".Main");
        return info;
    }

    /**
     * The process's package list holds just its own name, which is what the list shows and the
     * kill uses.
     */
    private static ActivityManager.RunningAppProcessInfo process(String name, int pid) {
        return new ActivityManager.RunningAppProcessInfo(name, pid, new String[] {name});
    }

    /**
     * The pid ties the service to the process with the same number; the component's package is the
     * name it shows.
     */
    private static ActivityManager.RunningServiceInfo service(String packageName, int pid) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(packageName, packageName + ".Sync");
        info.pid = pid;
        return info;
    }

    /** MainActivity's menu Intent: free memory, then each of the three lists filled, checked and killed. */
    @Test
    public void freeMemoryAndTheThreeListsKillWhatIsChecked() throws Exception {
        // 3 × 1024 × 1024 bytes is shown as "3.00 MB".
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 3L * 1024 * 1024;
        shadowAm.setMemoryInfo(memory);
        TaskManagerActivity manager = Robolectric.buildActivity(TaskManagerActivity.class,
                new Intent(app, TaskManagerActivity.class)).setup().get();
        assertEquals("Free memory: 3.00 MB", text(manager, R.id.task_memory_text));

        installApp("com.example.zeta", "Zeta");
        installApp("com.example.alpha", "Alpha");
        shadowAm.setTasks(Arrays.asList(task("com.example.zeta"), task("com.example.alpha")));
        Activity tasks = openListCheckFirstAndKill(manager, 2, TaskListActivity.class);
        assertEquals("Alpha", text(tasks, R.id.file_list_name_text));
        assertEquals("com.example.alpha", shadowAm.getBackgroundPackage());

        shadowAm.setProcesses(Arrays.asList(process("com.example.zeta", 2), process("com.example.beta", 3)));
        Activity apps = openListCheckFirstAndKill(manager, 0, AppListActivity.class);
        assertEquals("com.example.beta", text(apps, R.id.file_list_name_text));
        assertEquals("1,524 KB", text(apps, R.id.file_list_size_text));
        assertEquals("Memory used: 3,048 KB", text(apps, R.id.task_memory_text));
        assertEquals("com.example.beta", shadowAm.getBackgroundPackage());

        shadowAm.setServices(Arrays.asList(service("com.example.zeta", 2), service("com.example.gamma", 4)));
        // 2048 bytes, set after the manager was built, shows up as "2.00 KB" only after the
        // service list returns.
        memory.availMem = 2048;
        shadowAm.setMemoryInfo(memory);
        Activity services = openListCheckFirstAndKill(manager, 1, ServiceListActivity.class);
        assertEquals("com.example.gamma", text(services, R.id.file_list_name_text));
        assertEquals("com.example.gamma", shadowAm.getBackgroundPackage());
        // back in the task manager, free memory is read again
        assertEquals("Free memory: 2.00 KB", text(manager, R.id.task_memory_text));

        // typed to filter the kinds, the one row left opens its own list
        ListView kinds = filledList(manager);
        ((Filterable) kinds.getAdapter()).getFilter().filter(app.getString(R.string.task_manager_task_list));
        // Filtering runs off the main thread, so this polls up to 200 times at 10 ms, about two
        // seconds, idling the main looper each time until the filtered adapter holds exactly one
        // row.
        for (int i = 0; i < 200 && kinds.getAdapter().getCount() != 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The filtered row has no populated child view, so a null view is passed; position 0 is
        // the only row left.
        kinds.performItemClick(null, 0, 0);
        assertEquals(TaskListActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }
}
