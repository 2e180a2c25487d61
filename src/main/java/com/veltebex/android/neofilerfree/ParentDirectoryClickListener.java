/*
 * Moves the main file list one level up when clicked, and does nothing at the root folder. Below
 * the SD card folder, and outside it when a parent exists, it restores the position and selected
 * name saved for the parent in navHistory. At the SD card folder itself it clears the history
 * instead. Each move sets currentDir and then calls loadDirectory.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

import java.io.File;

final class ParentDirectoryClickListener implements android.view.View.OnClickListener
{
    final MainActivity activity;

    ParentDirectoryClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // The root folder has no parent, so a click there is ignored.
        if(!activity.currentDir.getAbsolutePath().equals(MainActivity.rootDir.getAbsolutePath()))
        {
            String sdCardPath = MainActivity.sdCardDir.getAbsolutePath();
            String currentPath = activity.currentDir.getAbsolutePath();
            if(!currentPath.equals(sdCardPath))
            {
                // A path that starts with the SD card path counts as inside it; with /sdcard, the
                // folder /sdcard/Music/a goes to /sdcard/Music.
                if(currentPath.startsWith(sdCardPath))
                {
                    String parentPath = activity.currentDir.getParent();
                    // The search runs from the newest entry backwards, so the latest record for
                    // the parent wins. With history [/sdcard, /sdcard/Music] and parent
                    // /sdcard/Music, the match is at index 1.
                    int index = activity.navHistory.size() - 1;
                    String selectedName;
                    int position;
                    // restore the list position remembered for the parent folder
                    while(true)
                    {
                        if(index < 0)
                        {
                            selectedName = null;
                            // With no saved entry, the list opens at position 0 with nothing
                            // selected.
                            position = 0;
                            break;
                        }
                        NavigationEntry navigationEntry = activity.navHistory.get(index);
                        if(navigationEntry.name.equals(parentPath))
                        {
                            // The matched entry is removed, so a later step up cannot reuse it.
                            activity.navHistory.remove(index);
                            position = navigationEntry.iconNo;
                            selectedName = navigationEntry.selectedName;
                            break;
                        }
                        index--;
                    }
                    activity.currentDir = activity.currentDir.getParentFile();
                    activity.loadDirectory(activity.currentDir, null, false, activity.fileAdapter, position, selectedName);
                    return;
                }
                // Paths outside the SD card tree go to their parent with the same history lookup.
                File parentFile = activity.currentDir.getParentFile();
                if(parentFile != null)
                {
                    String parentPath = parentFile.getAbsolutePath();
                    int index = activity.navHistory.size() - 1;
                    String selectedName;
                    int position;
                    while(true)
                    {
                        if(index < 0)
                        {
                            selectedName = null;
                            position = 0;
                            break;
                        }
                        NavigationEntry navigationEntry = activity.navHistory.get(index);
                        if(navigationEntry.name.equals(parentPath))
                        {
                            activity.navHistory.remove(index);
                            position = navigationEntry.iconNo;
                            selectedName = navigationEntry.selectedName;
                            break;
                        }
                        index--;
                    }
                    activity.currentDir = parentFile;
                    activity.loadDirectory(activity.currentDir, null, false, activity.fileAdapter, position, selectedName);
                    return;
                }
                // walk up from the SD card folder to the child of the current folder
                File target = MainActivity.sdCardDir;
                File nextParent;
                // The loop stops when ancestor equals currentPath, leaving target at the folder
                // visited just before. With sdCardDir /mnt/sdcard and currentPath /, it visits
                // /mnt, sets target to /mnt, then stops.
                for(File ancestor = MainActivity.sdCardDir.getParentFile(); !ancestor.getAbsolutePath().equals(currentPath); ancestor = nextParent)
                {
                    nextParent = ancestor.getParentFile();
                    target = ancestor;
                }
                activity.currentDir = target;
            } else
            {
                // Leaving the SD card folder clears every saved position and opens its parent at
                // the top.
                activity.navHistory.clear();
                activity.currentDir = activity.currentDir.getParentFile();
            }
            // Both of these cases load the new folder at position 0 with no selected name.
            activity.loadDirectory(activity.currentDir, null, false, activity.fileAdapter, 0, null);
        }
    }
}
