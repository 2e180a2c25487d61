/*
 * Moves each name in selectedNames from currentDir into editDir, resolves name clashes and records
 * failures in errorPaths or overwriteErrorPaths. All progress lives on the activity: nameIndex
 * marks the current name, and editedPaths with editedPathIndex can carry a directory's collected
 * entries into the next run, so a run that stops for an overwrite question or a cancel can be
 * started again and continue. List changes are posted to activity.handler, questions go to
 * dialogHandler, and the last step either posts FinishTransferRunnable or closes the progress
 * dialog directly.
 */
package com.veltebex.android.neofilerfree;

import android.os.Bundle;
import android.os.Message;

import java.io.File;

final class MoveFilesRunnable implements Runnable {

	final AbstractFileListActivity activity;

	MoveFilesRunnable(AbstractFileListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		boolean changeDetected = false;

		File newFile;
		File currentFile;
		final String srcPath = activity.currentDir.getAbsolutePath();
		final String dstPath = activity.editDir.getAbsolutePath();

		// Entries left from an earlier run are moved first; on success the source entry at
		// nameIndex is deleted, and nameIndex then steps past it so the loop does not handle that
		// name again.
		if (activity.editedPaths.size() > 0) {
			if (activity.moveEntries(activity.currentDir, activity.editDir, activity.editedPaths, 
					activity.editedPathIndex)) {
				new File(srcPath + "/" + activity.selectedNames[activity.nameIndex]).delete();
				changeDetected = true;
			}
			activity.editedPaths.clear();
			activity.editedPathIndex = 0;
			++activity.nameIndex;
		}

		// Writing i back to nameIndex keeps the position on the activity; a run that returns early
		// leaves nameIndex on the name still to be handled.
		for (int i = activity.nameIndex; i < activity.selectedNames.length; ++i) {
			activity.nameIndex = i;
			if (activity.taskCancelled) {
				if (changeDetected) {
					activity.handler.post(new NotifyDataChangedRunnable(this));
				}
				return;
			}
			currentFile = new File(srcPath + "/" + activity.selectedNames[i]);
			newFile = new File(dstPath + "/" + activity.selectedNames[i]);
			// A clash between a directory and a file, in either direction, is never overwritten:
			// the source goes to overwriteErrorPaths and the loop skips it.
			if (newFile.exists()) {
				if (currentFile.isDirectory()) {
					if (!newFile.isDirectory()) {
						// A file with the directory's name exists in the destination folder.
						activity.overwriteErrorPaths.add(currentFile.getAbsolutePath());
						continue;
					} else {
						// With applyAllEdits one choice holds for every remaining clash:
						// overwriteAll merges the directory into the existing one, otherwise the
						// source stays where it is.
						if (activity.applyAllEdits) {
							if (activity.overwriteAll) {
								// Move entire sub-directory.
								activity.editedPaths.clear();
								// moveEntries works through the collected paths from index 0, and
								// the source directory is deleted only if it reports success; with
								// nothing collected it is deleted at once.
								activity.collectPaths(currentFile, activity.editedPaths, false);
								activity.editedPathIndex = 0;
								if (activity.editedPaths.size() > 0) {
									if (activity.moveEntries(activity.currentDir, activity.editDir, activity.editedPaths, 
											activity.editedPathIndex)) {
										currentFile.delete();
									}
									activity.editedPaths.clear();
									activity.editedPathIndex = 0;
								} else {
									currentFile.delete();
								}
							}
						} else {
							// Without a standing choice the run stops here: the source goes into
							// confirmNewFile, the existing target into confirmCurrentFile, and a
							// dialog id is sent to dialogHandler.
							if (!activity.overwriteAll) {
								activity.editedPaths.clear();
								activity.editedPathIndex = 0;
								activity.confirmNewFile = currentFile;
								activity.confirmCurrentFile = newFile;
								Message msg = new Message();
								Bundle bundle = new Bundle();
								bundle.putInt("DialogId", activity.multipleEdit ? activity.DIALOG_MULTI_MOVE : activity.DIALOG_MOVE_CONFIRM);
								msg.setData(bundle);
								// Dialog 14 (41 in a multiple edit) asks the user about the overwrite;
								// this run ends, and a later run resumes at nameIndex.
								activity.dialogHandler.sendMessage(msg);
								if (changeDetected) {
									activity.handler.post(new NotifyDataChangedAltRunnable(this));
								}
								return;
							}
							// Reset (overwrite all option status)
							activity.overwriteAll = false;
							//Move entire sub-directory.
							activity.editedPaths.clear();
							activity.collectPaths(currentFile, activity.editedPaths, false);
							activity.editedPathIndex = 0;
							if (activity.editedPaths.size() > 0) {
								if (activity.moveEntries(activity.currentDir, activity.editDir, activity.editedPaths, 
										activity.editedPathIndex)) {
									currentFile.delete();
								}
								activity.editedPaths.clear();
								activity.editedPathIndex = 0;
							} else {
								currentFile.delete();
							}
							
						}
					}
				} else {
					if (newFile.isDirectory()) {
						activity.overwriteErrorPaths.add(currentFile.getAbsolutePath());
						continue;
					} else {
						if (activity.applyAllEdits) {
							if (activity.overwriteAll) {
								if (!currentFile.renameTo(newFile)) {
									activity.errorPaths.add(currentFile.getAbsolutePath());
								}
							} else {
								// Skip.
							}
						} else {
							if (!activity.overwriteAll) {
								// Ask user whether overwrite is performed or not.
								activity.editedPaths.clear();
								activity.editedPathIndex = 0;
								activity.confirmNewFile = currentFile;
								activity.confirmCurrentFile = newFile;
								Message msg = new Message();
								Bundle bundle = new Bundle();
								bundle.putInt("DialogId", activity.multipleEdit ? activity.DIALOG_MULTI_MOVE : activity.DIALOG_MOVE_CONFIRM);
								msg.setData(bundle);
								activity.dialogHandler.sendMessage(msg);
								if (changeDetected) {
									activity.handler.post(new NotifyDataChangedSecondRunnable(this));
								}
								return;
							} else {
								// Here overwriteAll answers only this clash, so it is cleared
								// before acting, as for directories above, and the next clash asks
								// again.
								activity.overwriteAll = false;
								// Overwrite specified file.
								if (!currentFile.renameTo(newFile)) {
									activity.errorPaths.add(currentFile.getAbsolutePath());
								}
							}
						}
					}
				}
			} else {
				if (currentFile.isDirectory()) {
					// No target yet: the directory is created with mkdirs and its contents are
					// moved as above; if mkdirs fails nothing is moved and the source goes to
					// errorPaths.
					if (!newFile.mkdirs()) {
						activity.errorPaths.add(currentFile.getAbsolutePath());
					} else {
						//Move entire sub-directory.
						activity.editedPaths.clear();
						activity.collectPaths(currentFile, activity.editedPaths, false);
						activity.editedPathIndex = 0;
						if (activity.editedPaths.size() > 0) {
							if (activity.moveEntries(activity.currentDir, activity.editDir, activity.editedPaths, 
									activity.editedPathIndex)) {
								currentFile.delete();
							}
							activity.editedPaths.clear();
							activity.editedPathIndex = 0;
						} else {
							currentFile.delete();
						}
					}
				} else {
					// Move single file.
					newFile.getParentFile().mkdirs();
					// The result of the parent mkdirs is ignored, so any failure there shows up as
					// a failed renameTo and lands in errorPaths.
					if (!currentFile.renameTo(newFile)) {
						activity.errorPaths.add(currentFile.getAbsolutePath());
					}
				}
			}
			// Update list view.
			if (!currentFile.exists()) {
				// Update file list.
				final String movedName = activity.selectedNames[i];
				// An entry gone from the source counts as moved; the posted task removes the first
				// adapter row with that name, which is first copied into a final local for the
				// inner class.
				activity.handler.post(new Runnable() {
					@Override
					public void run() {
						final int size = activity.fileAdapter.getCount();
						for (int j = 0; j < size; ++j) {
							if (activity.fileAdapter.getFile(j).getName().equals(movedName)) {
								activity.fileAdapter.removeAt(j);
								break;
							}
						}
					}
				});
				changeDetected = true;
			}
		}
		// Clear the source name list.
		activity.selectedNames = new String[0];
		// Perform cleaning process and update list view.
		if (changeDetected) {
			// FinishTransferRunnable runs the same closing steps on the handler after refreshing
			// the list; with no change there is nothing to refresh, so they run here and only the
			// error dialog is posted.
			activity.handler.post(new FinishTransferRunnable(this));
		} else {
			activity.processId = activity.PROCESS_NONE;
			// Close progress display dialog.
			activity.dismissProcessingDialog();
			// Show error message dialog.
			if (activity.errorPaths.size() > 0 || activity.overwriteErrorPaths.size() > 0) {
				activity.handler.post(new ShowTransferResultRunnable(this));
			}
		}
	}
	
}
