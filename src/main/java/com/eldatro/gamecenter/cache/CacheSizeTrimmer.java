/*
 * Background thread that runs while dir equals the application's files-directory path. Each pass
 * sums the tree with CacheStore.directorySize, and at 0x1000 bytes or more deletes the collected
 * files whose names contain neither .apk nor .tmp, then sleeps before checking again.
 */
package com.eldatro.gamecenter.cache;

import com.eldatro.gamecenter.AppContent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** cache trimmer thread */
final class CacheSizeTrimmer extends Thread {
	final CacheStore store;
	final File dir;

	CacheSizeTrimmer(CacheStore store, File dir) {
		this.store = store;
		this.dir = dir;
	}

	@Override
	public final void run() {

		final List<File> l_files = new ArrayList<File>();

		while (dir.equals(AppContent.getInstance().getFilesDir()
				.getAbsolutePath())) {

			if (store.directorySize(dir) >= 0x1000) {

				CacheStore.collectFiles(l_files, dir, 0);

				for (File file : l_files) {
					if (!file.getName().contains(".apk")
							&& !file.getName().contains(".tmp")) {
						file.delete();
					}
				}
			}

			// sleep for 2 hours
			try {
				// An interrupt only cuts the sleep short; the loop condition is then checked
				// again.
				Thread.sleep(7200000L);
			} catch (InterruptedException exp4) {
				/* ignore */}
		}
	}
}
