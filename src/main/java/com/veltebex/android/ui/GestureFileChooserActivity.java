/*
 * Chooses a gesture library file, browsing directories through the file-list machinery inherited
 * from AbstractFileListActivity. Tapping a file stores its name in candidateName and opens a
 * yes/no confirmation showing its full path; the name-entry dialog prefills the same
 * candidateName. selectGestureFile checks that an existing file loads as a gesture library, then
 * returns its absolute path as the result. Bookmarks either jump to a directory, report a path
 * that is not a directory, or offer to delete a bookmark whose path is gone. onCreate picks list
 * or grid display and loads the starting directory, and onStop waits for any running move thread.
 */
package com.veltebex.android.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.AbstractFileListActivity;
import com.veltebex.android.neofilerfree.FileListAdapter;
import com.veltebex.android.neofilerfree.ControlCharInputFilter;
import com.veltebex.android.neofilerfree.PathNameInputFilter;
import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;

import java.io.File;

public class GestureFileChooserActivity extends AbstractFileListActivity {
    /**
     * Dialog ids that showActionDialog handles itself; every other id goes to the superclass.
     */
    private final int nameDialogId = 210;
    private final int messageDialogId = 211;

    /**
     * A static entry point that reloads a directory on this activity with a caller-supplied
     * adapter and position. It goes through the same loadDirectory call that onCreate makes with
     * position 0.
     */
    static void reloadDirectory(GestureFileChooserActivity activity, File dir, FileListAdapter adapter, int position) {
        activity.loadDirectory(dir, null, true, adapter, position, null);
    }

    static void selectGestureFile(GestureFileChooserActivity activity, File file) {
        try {
            // Make sure the file can be read as a gesture library.
            GestureLibrary library = GestureLibraries.fromFile(file.getAbsolutePath());
            // A file that does not exist yet passes without loading, so a new path can be chosen.
            // An existing file must load, or the IllegalStateException sends it to the error
            // dialog.
            if (file.exists()) {
                if (!library.load()) {
                    throw new IllegalStateException("Gesture library load failed");
                }
            }
            // The absolute path goes back to the caller under the GestureFileChooserFilePath extra
            // with RESULT_OK, and the chooser closes.
            Intent intent = new Intent();
            intent.putExtra("com.veltebex.android.neofilerfree.GestureFileChooserFilePath", file.getAbsolutePath());
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        } catch (Throwable tr) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(tr));
            String errMsg = activity.getText(R.string.get_data_failed_error) + "\n\n" + file.getAbsolutePath();
            AlertDialog errDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.error_dialog_title)
                .setMessage(errMsg)
                .setPositiveButton(R.string.dialog_ok, new GestureFileChooserNeutralListener(activity))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create();
            errDialog.setCancelable(false);
            errDialog.show();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.veltebex.android.neofilerfree.AbstractFileListActivity# showActionDialog (int)
     */
    @Override
    protected final void showActionDialog(int id) {
        switch (id) {
            // input dialog
            case nameDialogId: {
                // main view
                LayoutInflater factory = LayoutInflater.from(this);
                View editView = factory.inflate(R.layout.name_input_dialog, null);

                // The shared name-input layout is trimmed down to the edit field: the description
                // and the extension checkbox are hidden.
                TextView descTV = (TextView)editView.findViewById(R.id.name_input_description);
                descTV.setVisibility(View.GONE);
                CheckBox checkBox = (CheckBox)editView.findViewById(R.id.name_input_extension_checkbox);
                checkBox.setVisibility(View.GONE);

                EditText nameEditText = (EditText)editView.findViewById(R.id.name_name_edittext);
                InputFilter[] filter = { new PathNameInputFilter() };
                nameEditText.setFilters(filter);
                nameEditText.setText(candidateName);
                nameEditText.requestFocus();
                // Prefills candidateName and selects it so that typing replaces it.
                // PathNameInputFilter limits what can be entered.
                nameEditText.selectAll();

                // Cancel goes to FileChooserNoOpListener and OK to NewFolderDialogListener.
                // NewFolderDialogListener receives the EditText itself rather than a string, so it
                // holds the field as it stands when OK is pressed.
                AlertDialog newFolderDialog = new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle(R.string.gesture_settings_file_title)
                    .setView(editView)
                    .setCancelable(true)
                    .setNegativeButton(R.string.dialog_cancel, new FileChooserNoOpListener(this))
                    .setPositiveButton(R.string.dialog_ok, new NewFolderDialogListener(this, nameEditText))
                    .create();

                newFolderDialog.show();
                break;
            }
            // Use file dialog
            case messageDialogId: {
                LayoutInflater factory = LayoutInflater.from(this);
                View messageView = factory.inflate(R.layout.message_dialog, null);

                TextView messageText = (TextView)messageView.findViewById(R.id.message_textview);
                StringBuffer buf = new StringBuffer();
                buf.append(getText(R.string.gesture_use_file_confirm_message)).append("\n\n");
                // The target is built from currentDir and candidateName, and handleFileClick sets
                // candidateName just before calling here. With currentDir /a/b and name c, the
                // dialog shows /a/b/c.
                File target = new File(new StringBuilder().append(currentDir.getAbsolutePath()).append("/").append(candidateName).toString());
                buf.append(target.getAbsolutePath());
                messageText.setText(buf.toString());

                // Yes goes to FileDeleteConfirmListener with the target file, and No goes to
                // GestureFileChooserNoopListener. Backing out of the dialog is routed separately
                // to GestureFileChooserCancelListener.
                AlertDialog useFileDialog = new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.gesture_settings_file_title)
                    .setView(messageView)
                    .setCancelable(true)
                    .setPositiveButton(R.string.dialog_yes, new FileDeleteConfirmListener(this, target))
                    .setNegativeButton(R.string.dialog_no, new GestureFileChooserNoopListener(this))
                    .create();

                useFileDialog.setOnCancelListener(new GestureFileChooserCancelListener(this));

                useFileDialog.show();
                break;
            }
            default:
                super.showActionDialog(id);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.veltebex.android.neofilerfree.AbstractFileListActivity# openBookmark(long, String)
     */
    @Override
    protected final void openBookmark(long id, String path) {
        File targetDir = new File(path);
        if (targetDir.exists()) {
            if (targetDir.isDirectory()) {
                // The bookmark path is compared as text, exactly as stored, so reopening the
                // current directory does nothing. Otherwise navHistory is cleared and the new
                // directory loads from position 0.
                if (!currentDir.getAbsolutePath().equals(path)) {
                    navHistory.clear();
                    currentDir = targetDir;
                    loadDirectory(currentDir, null, true, fileAdapter, 0, null);
                }
            }
            else {
                // An existing path that is not a directory cannot be opened here. The
                // non-cancelable error offers only OK.
                AlertDialog cannotBeMovedDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.error_dialog_title)
                    .setMessage(R.string.path_not_be_moved_error)
                    .setPositiveButton(R.string.dialog_ok, new GestureFileChooserDismissListener(this))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .create();

                cannotBeMovedDialog.setCancelable(false);
                cannotBeMovedDialog.show();
            }
        }
        else {
            // A missing path asks whether to delete the bookmark. Yes hands the bookmark id to
            // GestureFileDeleteListener, and No goes to GestureFileChooserIgnoreListener.
            AlertDialog notExistDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.error_dialog_title)
                .setMessage(R.string.settings_bookmarks_path_not_exist_and_delete_confirm)
                .setPositiveButton(R.string.dialog_yes, new GestureFileDeleteListener(this, id))
                .setNegativeButton(R.string.dialog_no, new GestureFileChooserIgnoreListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create();
            notExistDialog.setCancelable(false);
            notExistDialog.show();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.veltebex.android.neofilerfree.AbstractFileListActivity# handleFileClick(java.io.File)
     */
    @Override
    protected final void handleFileClick(File file) {
        // The name must be stored before showActionDialog, because the message dialog builds its
        // target path from candidateName.
        candidateName = file.getName();

        showActionDialog(messageDialogId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.veltebex.android.neofilerfree.AbstractFileListActivity# refreshView()
     */
    @Override
    protected final void refreshView() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.directory_chooser);

        // Check target path.
        Intent intent = getIntent();
        // Without a directory extra, browsing starts at the external storage root.
        String targetPath = intent.getStringExtra("com.veltebex.android.neofilerfree.GestureFileChooserDirPath");
        if (targetPath == null) {
            targetPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        // Target path.
        currentDir = new File(targetPath);

        // Set the navigation bar.
        NaviBarButton rightButton = (NaviBarButton)findViewById(R.id.navibar_right_button);
        // The right navigation button carries the folder-choose label and
        // GestureFileChooserRetryListener.
        rightButton.setText(R.string.save_folder_choose_ok);
        GestureFileChooserRetryListener retryListener = new GestureFileChooserRetryListener(this);
        rightButton.setOnClickListener(retryListener);

        NaviBarButton cancelButton = (NaviBarButton)findViewById(R.id.navibar_left_button);
        cancelButton.setText(R.string.dialog_cancel_navibutton);
        FileChooserCancelListener cancelListener = new FileChooserCancelListener(this);
        cancelButton.setOnClickListener(cancelListener);

        TextView titleBar = (TextView)findViewById(R.id.navibar_text);
        titleBar.setText(R.string.gesture_settings_file_title);

        NaviBarImageButton actionButton = (NaviBarImageButton)findViewById(R.id.add_button);
        FileChooserAction19Listener actionListener = new FileChooserAction19Listener(this);
        actionButton.setOnClickListener(actionListener);

        actionButton = (NaviBarImageButton)findViewById(R.id.menu_button);
        actionButton.setOnClickListener(new FileChooserAction1Listener(this));

        // Hide file input area.
        LinearLayout filePathArea = (LinearLayout)findViewById(R.id.file_name_area);
        // Only directory navigation is shown; the file-name entry row of the shared layout is
        // hidden.
        filePathArea.setVisibility(View.GONE);

        // Set path edittext.
        pathView = (EditText)findViewById(R.id.file_path_text);
        // The editable path field is filtered by ControlCharInputFilter and hands editor actions
        // to PathEditorActionListener.
        InputFilter[] filter = { new ControlCharInputFilter() };
        pathView.setFilters(filter);
        pathView.setOnEditorActionListener(new PathEditorActionListener(this));

        navBarButton = (NaviBarImageButton)findViewById(R.id.up_button);

        // Load a directory.
        fileAdapter = new FileListAdapter(this, this);
        // displayType 0 selects the list with view mode 1, and any other value selects the grid
        // with view mode 4. listView first points at the view to hide, then is reassigned to the
        // view that gets the adapter. The listeners below therefore attach only to the visible
        // view.
        if (displayType == 0) {
            fileAdapter.setViewMode(1);
            listView = (GridView)findViewById(R.id.main_grid);
            listView.setVisibility(View.GONE);
            listView = (ListView)findViewById(R.id.main_list);
            ((ListView)listView).setAdapter(fileAdapter);
        }
        else {
            fileAdapter.setViewMode(4);
            listView = (ListView)findViewById(R.id.main_list);
            listView.setVisibility(View.GONE);
            listView = (GridView)findViewById(R.id.main_grid);
            ((GridView)listView).setAdapter(fileAdapter);
        }

        // The activity itself receives item clicks, long clicks, scrolling and key events from
        // whichever view was chosen.
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnScrollListener(this);
        listView.setOnKeyListener(this);

        loadDirectory(currentDir, null, true, fileAdapter, 0, null);

        navBarButton.setOnClickListener(new ParentDirectoryClickListener(this));
    }

    /*
     * (非 Javadoc)
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // fileAdapter is created in onCreate, so it is non-null here whenever onCreate has
        // completed.
        fileAdapter.clear();
    }

    /*
     * (非 Javadoc)
     *
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
        // listingStopped is raised before waiting, so it is already set while the join below
        // blocks.
        listingStopped = true;
        if (moveThread != null) {
            // join is retried until it returns without throwing, so onStop does not return while
            // moveThread is still alive. The wait runs on the thread calling onStop. Clearing the
            // field afterwards makes a later onStop skip the wait.
            boolean retry = true;
            while (retry) {
                try {
                    moveThread.join();
                    retry = false;
                } catch (Throwable ignore) {
                    retry = true;
                }
            }
            moveThread = null;
        }
    }
}
