/*
 * Adapter that shows a list of File objects as rows or grid cells in one of four view modes. It
 * keeps its own copy of the file array plus a parallel checked array used by the check box mode.
 * getView reuses views through a FileListRowHolder tag, recycles any cached bitmap tied to the
 * file a reused view last showed, picks an icon from directory contents or the MIME category, and
 * adds views whose category is 3 to the activity's pendingThumbnailRows.
 */
package com.veltebex.android.neofilerfree;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltebex.android.util.ExceptionFormatter;
import com.veltebex.android.format.SizeFormatter;

import java.io.File;
import java.util.Date;

public final class FileListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final AbstractFileListActivity activity;
	private Context context;
	
	public FileListAdapter(AbstractFileListActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * checked is resized only by clear and by setFiles in mode 3, so add and removeAt can leave it
	 * a different length than files.
	 */
	private File[] files = new File[0];
	private boolean[] checked = new boolean[0];
	
	public final File getFile(int index) {
		return files[index];
	}
	
	public final void clear() {
		this.files = new File[0];
		this.checked = new boolean[0];
	}
	
	public final void setChecked(int index, boolean value) {
		this.checked[index] = value;
	}
	
	/**
	 * Appends one file by copying into an array one longer; checked keeps its old length.
	 */
	public final void add(File file) {
		int originalLength = this.files.length;
		File[] newFiles = new File[originalLength + 1];
		System.arraycopy(this.files, 0, newFiles, 0, originalLength);
		newFiles[originalLength] = file;
		this.files = new File[originalLength + 1];
		System.arraycopy(newFiles, 0, this.files, 0, newFiles.length);
	}
	
	/**
	 * Copies the given array, so later changes to the caller's array do not reach the adapter.
	 * checked is reset to all false only if the mode is already 3, so setViewMode has to be called
	 * first.
	 */
	public final void setFiles(File[] files) {
		this.files = new File[files.length];
		System.arraycopy(files, 0, this.files, 0, files.length);
		if (viewMode == 3) {
			this.checked = new boolean[files.length];
		}
	}
	
	public final boolean isChecked(int index) {
		return checked[index];
	}
	
	/**
	 * Drops the entry at position by copying the parts before and after it: for [a, b, c] and
	 * position 1, a is copied, then c moves to index 1, giving [a, c]. On an empty array the new
	 * length is -1 and the array creation throws; checked is left as it was.
	 */
	public final void removeAt(int position) {
		File[] newFiles = new File[this.files.length - 1];
		if (position > 0) {
			System.arraycopy(this.files, 0, newFiles, 0, position);
		}
		if (position < this.files.length - 1) {
			System.arraycopy(this.files, position + 1, newFiles, position, this.files.length - (position + 1));
		}
		this.files = new File[this.files.length - 1];
		if (this.files.length > 0) {
			System.arraycopy(newFiles, 0, this.files, 0, newFiles.length);
		}
	}
	
	// View modes: 1 = details, 2 = details with path, 3 = details with check box, 4 = grid.
	private int viewMode = 1;
	
	public final void setViewMode(int mode) {
		viewMode = mode;
	}
	
	public final int getCount() {
		return files.length;
	}

	public final Object getItem(int position) {
		// Returns the position itself, not the File; getFile gives the file.
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		FileListRowHolder holder;
		if (convertView == null) {
			holder = new FileListRowHolder(activity);
			
			switch (viewMode) {
				case 1:
					convertView = inflater.inflate(R.layout.list_item_icon_text_size_date_white, null);
					break;
				case 3:
					convertView = inflater.inflate(R.layout.list_item_icon_text_size_date_checkbox_white, null);
					break;
				case 4:
					convertView = inflater.inflate(R.layout.main_file_grid, null);
					break;
				case 2:
					convertView = inflater.inflate(R.layout.list_item_icon_text_size_date_path_white, null);
					break;
			}
			
			holder.nameView = (TextView)convertView.findViewById(R.id.file_list_name_text);
			holder.icon = (ImageView)convertView.findViewById(R.id.file_list_icon);
			
			convertView.setTag(holder);
		} else {
			holder = (FileListRowHolder)convertView.getTag();
			
			// A reused view still holds the file it showed last; that file's cached bitmap is
			// recycled and removed before the view shows another file.
			final String path = holder.file.getAbsolutePath();
			
			final Bitmap bmp = (Bitmap)activity.bitmapCache.get(path);
			if (bmp != null) {
				bmp.recycle();
				activity.bitmapCache.remove(path);
			}
		}
		try {
			holder.file = files[position];
			
			holder.nameView.setText(files[position].getName());
			if (viewMode != 4) {
				// Looked up on every call because a reused view may come from a layout that has no
				// date field.
				holder.dateView = (TextView)convertView.findViewById(R.id.file_list_date_text);
				
				// Re-inflate when the recycled view has no date field.
				if (holder.dateView == null) {
					switch (viewMode) {
						case 1:
							convertView = inflater.inflate(R.layout.list_item_icon_text_size_date_white, null);
							break;
						case 3:
							convertView = inflater.inflate(R.layout.list_item_icon_text_size_date_checkbox_white, null);
							break;
						case 2:
							convertView = inflater.inflate(R.layout.list_item_icon_text_size_date_path_white, null);
							break;
					}
					
					holder.nameView = (TextView)convertView.findViewById(R.id.file_list_name_text);
					holder.icon = (ImageView)convertView.findViewById(R.id.file_list_icon);
					
					convertView.setTag(holder);
					holder.dateView = (TextView)convertView.findViewById(R.id.file_list_date_text);
				}
				
				holder.dateView.setText(AbstractFileListActivity.dateFormat.format(new Date(files[position].lastModified())));
			}
			
			// Removed here and added back below only for category 3, so a reused view does not
			// stay in pendingThumbnailRows for a directory or another kind of file.
			activity.pendingThumbnailRows.remove(convertView);
			
			if (files[position].isDirectory()) {
				final String[] list = files[position].list();
				
				// list() gives null when the directory cannot be listed; null and empty both show
				// index 99997, any content shows 0.
				if ((list == null) || (list.length == 0)) {
					holder.icon.setIconIndex(99997);
				} else {
					holder.icon.setIconIndex(0);
				}
			} else {
				final String extension = FileUtils.getFileExtension(files[position]);
				// A file without an extension keeps 99999; otherwise the MIME type found from the
				// extension decides the category.
				int iconNo = 99999;
				if (extension != null) {
					iconNo = FileUtils.getMimeTypeCategory(FileUtils.getMimeTypeFromExtension(activity, extension));
				}
				
				holder.iconIndex = iconNo;
				holder.icon.setIconIndex(iconNo);
				if (iconNo == 3) {
					activity.pendingThumbnailRows.add(convertView);
				}
			}
			
			if (viewMode != 4) {
				holder.sizeView = (TextView)convertView.findViewById(R.id.file_list_size_text);
				// Directories show an empty size field.
				if (files[position].isDirectory()) {
					holder.sizeView.setText("");
				} else {
					holder.sizeView.setText(SizeFormatter.formatSizeCompact(files[position].length()));
				}
			}
			
			String filePath;
			switch (viewMode) {
				case 3:
					holder.checkBox = (CheckBox)convertView.findViewById(R.id.file_list_check);
					holder.checkBox.setChecked(checked[position]);
					break;
				case 2:
					holder.pathView = (TextView)convertView.findViewById(R.id.file_list_path_text);
					// getParent is null when the path has no parent part; the root directory's
					// path is shown then.
					filePath = files[position].getParent();
					if (filePath != null) {
						holder.pathView.setText(filePath + "/");
					} else {
						holder.pathView.setText(AbstractFileListActivity.rootDir.getAbsolutePath());
					}
					break;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			files = new File[0];
		}
		
		return convertView;
	}
}
