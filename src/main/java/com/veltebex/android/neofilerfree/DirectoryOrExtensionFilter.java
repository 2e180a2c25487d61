/*
 * Decides which entries of a directory listing are kept. In directory-only mode only folders pass.
 * Otherwise folders always pass, and each file is tested by its extension against the given list,
 * with excludeMatches choosing whether the listed extensions are kept or dropped.
 */
package com.veltebex.android.neofilerfree;

import java.io.File;
import java.io.FileFilter;

final class DirectoryOrExtensionFilter implements FileFilter {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;
	private final boolean directoriesOnly;
	private final String[] extensions;
	private final boolean excludeMatches;

	/*
	 * CONSTRUCTORS
	 */
	DirectoryOrExtensionFilter(final AbstractFileListActivity parent, final boolean dirOnly,
			final String[] extensions, final boolean exclude) {
		this.activity = parent;
		this.directoriesOnly = dirOnly;
		this.extensions = extensions;
		this.excludeMatches = exclude;
	}

	/*
	 * METHODS
	 */
	@Override
	public final boolean accept(final File fileOrDirectory) {
		if (this.directoriesOnly) {
			return fileOrDirectory.isDirectory();
		} else {
			if (fileOrDirectory.isDirectory()) {
				return true;
			}
			// A null or empty extension list accepts every file.
			if (this.extensions != null && this.extensions.length > 0) {
				final String ext = FileUtils.getFileExtension(fileOrDirectory);
				// With a non-empty list, a file whose extension comes back null is rejected in
				// both modes.
				if (ext != null) {
					boolean match = false;
					for (int i = 0; i < this.extensions.length; i++) {
						if (ext.equals(this.extensions[i])) {
							match = true;
							break;
						}
					}
					// When excludeMatches is true, a listed extension is accepted. For example,
					// with {"txt"} the file a.txt passes and b.jpg is rejected; when it is false
					// the result flips.
					if (this.excludeMatches) {
						return match;
					} else {
						return !match;
					}
				} else {
					return false;
				}
			} else {
				return true;
			}
		}
	}

}
