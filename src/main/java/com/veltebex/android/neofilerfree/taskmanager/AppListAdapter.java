/*
 * Backs a checkable list of running app processes. setData installs a sorted process array and
 * optional per-process memory info, and resets every check mark. getView builds rows with the
 * process name, an optional memory total and a checkbox. Check marks live in a boolean array
 * parallel to the processes, not in the recycled row views, so listeners read and flip them by
 * position through isChecked and setChecked.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Debug;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltebex.android.util.ExceptionFormatter;
import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.format.SizeFormatter;

final class AppListAdapter extends BaseAdapter{
	final AppListActivity activity;
	private RunningAppProcessInfo[] processes;
	/**
	 * Index-aligned with processes; null means the size column is hidden.
	 */
	private Debug.MemoryInfo[] memoryInfos = null;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Parallel to processes; replaced by an all-false array on each setData.
	 */
	private boolean[] checkedStates = new boolean[0];

	public AppListAdapter(AppListActivity activity, Context context){
		this.activity = activity;
		this.context = context;
        inflater = LayoutInflater.from(context);
	}

	public final RunningAppProcessInfo getProcess(int position){
		return processes[position];
	}

	public final void setChecked(int index, boolean checked){
		checkedStates[index] = checked;
	}

	public final void setData(RunningAppProcessInfo[] processes, Debug.MemoryInfo[] memoryInfos){
		this.processes = processes;
		this.memoryInfos = memoryInfos;
		// processes must be non-null here, and every refresh clears all check marks.
		checkedStates = new boolean[this.processes.length];
	}

	public final boolean isChecked(int index){
		return checkedStates[index];
	}

	public final int getCount() {
		// Zero until setData runs, and again after getView clears processes on a bad index.
		return (processes == null) ? 0 : processes.length;
	}

	public final Object getItem(int position) {
		// Returns the boxed position, not the process; callers use getProcess for the data.
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		AppListViewHolder holder;
		// Only new rows inflate and look up child views; recycled rows reuse the holder stored in
		// their tag.
		if(convertView == null){
			holder = new AppListViewHolder(activity);
			convertView = inflater.inflate(R.layout.list_item_text_size_checkbox_white, null);
			holder.nameText = (TextView)convertView.findViewById(R.id.file_list_name_text);
			holder.sizeText = (TextView)convertView.findViewById(R.id.file_list_size_text);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.file_list_check);
			holder.checkBox.setChecked(checkedStates[position]);
			convertView.setTag(holder);
		}else{
			holder = (AppListViewHolder)convertView.getTag();
		}

		try{
			RunningAppProcessInfo item = processes[position];
			holder.nameText.setText(item.processName);
			if(this.memoryInfos != null){
				holder.sizeText.setVisibility(View.VISIBLE);
				// PSS fields are in kilobytes; e.g. dalvik 3000, native 2000 and other 1000 give
				// formatCount(6000) followed by " KB".
				holder.sizeText.setText(new StringBuilder(SizeFormatter.formatCount(this.memoryInfos[position].dalvikPss + this.memoryInfos[position].nativePss + this.memoryInfos[position].otherPss)).append(" KB").toString());
			}else{
				holder.sizeText.setVisibility(View.GONE);
			}
			// Set on every bind because a recycled row still shows the check of the item it held
			// before.
			holder.checkBox.setChecked(checkedStates[position]);
		}catch(ArrayIndexOutOfBoundsException e){
			Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			// Empties the list so getCount returns 0 and no more rows are requested with stale
			// indices.
			processes = new RunningAppProcessInfo[]{};
			processes = null;
		}

		return convertView;
	}
}
