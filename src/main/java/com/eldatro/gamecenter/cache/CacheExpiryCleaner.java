/*
 * Background thread that prunes a cache directory tree, using CacheStore.collectFiles to gather at
 * most MAX_FILES_IN_CACHE files per run. With keepRecent set, it acts only when that cap is
 * reached, then deletes files older than MAX_TIME_DELTA whose names contain neither .apk nor .tmp.
 * Otherwise it deletes any collected file older than 30 seconds.
 */
package com.eldatro.gamecenter.cache;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** cache cleaner thread */
final class CacheExpiryCleaner extends Thread {
	final CacheStore store;
	final File dir;
	final boolean keepRecent;

	CacheExpiryCleaner(CacheStore store, File dir, boolean keepRecent) {
		this.store = store;
		this.dir = dir;
		this.keepRecent = keepRecent;
	}

	@Override
	public final void run() {
		final List<File> l_files = new ArrayList<File>();
		CacheStore.collectFiles(l_files, dir, 0);
		if (keepRecent) {
			int l_fileSizeAtCleanup = l_files.size();
			// collectFiles stops at 100 files, so a smaller count means the scanned tree held
			// fewer files and nothing is pruned.
			if (l_fileSizeAtCleanup < CacheStore.MAX_FILES_IN_CACHE) {
				return;
			}
			Date now = new Date();
			for (File file : l_files) {
				// Age comes from lastModified, and CacheStore.getReadStream resets that on every
				// read, so files read within the window survive.
				if (now.getTime() - file.lastModified() < CacheStore.MAX_TIME_DELTA) {
					continue;
				}
				if (!file.getName().contains(".apk")
						&& !file.getName().contains(".tmp"))
					if (!file.delete()) {
						// A file that cannot be deleted now is removed when the VM exits.
						file.deleteOnExit();
					}
			}
		} else {

			// delete every file older than 30 seconds
			Date now = new Date();
			for (File file : l_files) {
				if (now.getTime() - file.lastModified() < 30000) {
					continue;
				}

				if (!file.delete()) {
					file.deleteOnExit();
				}

			}
		}

	}
}
