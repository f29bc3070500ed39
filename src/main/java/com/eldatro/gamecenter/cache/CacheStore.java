/*
 * Process-wide file cache that stores each value under cacheDir, in a bucket directory chosen from
 * the key's hash, with a file name made from the key stripped of slashes, colons and dots. Writes
 * go through the put overloads (string, stream, or either through the untyped ICache method).
 * Reads return open streams or whole strings, and reading through getReadStream refreshes the
 * file's modified time. Creating the singleton starts a daemon CacheSizeTrimmer, and
 * clearSDCardCache starts a CacheExpiryCleaner; both walk the tree with collectFiles or
 * directorySize. The put methods are synchronized on the store; reads and deletes are not.
 */
package com.eldatro.gamecenter.cache;

import android.util.Log;

import com.eldatro.gamecenter.AppContent;
import com.eldatro.gamecenter.util.GameManagerHelper;
import com.eldatro.gamecenter.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Collection;

public class CacheStore implements ICache<String> {

	private static final CacheStore instance = new CacheStore();

	/**
	 * Root of the cache tree; clearSDCardCache reloads it from GameManagerHelper, so later paths
	 * use the new root.
	 */
	private String cacheDir;

	public static CacheStore getInstance() {
		return instance;
	}

	/**
	 * Runs once, when the static instance is created; the trimmer is a daemon, so it does not keep
	 * the process alive.
	 */
	private CacheStore() {
		cacheDir = GameManagerHelper.getFilePath();

		File dir = new File(cacheDir);
		Thread cleaner = new CacheSizeTrimmer(this, dir);
		cleaner.setDaemon(true);
		cleaner.start();
	}

	/**
	 * clearAll becomes the cleaner's keepRecent flag. True prunes only when 100 files are found,
	 * and then only files older than four days; false deletes everything older than 30 seconds.
	 * Nothing happens when the root is the app's internal files directory.
	 */
	public void clearSDCardCache(boolean clearAll) {
		cacheDir = GameManagerHelper.getFilePath();
		File dir = new File(cacheDir);
		if (dir.getAbsolutePath().equals(AppContent.getInstance().getFilesDir()
				.getAbsolutePath())) {
			return;
		}
		new CacheExpiryCleaner(this, dir, clearAll).start();
	}

	public String getHashFilepath(String key) {
		if (StringUtil.isEmptyOrNull(key)) {
			return null;
		}

		return cacheDir
				+ "/"
				+ String.valueOf(Math.abs(key.hashCode()) % 1000)
				+ "/"
				+ key.replace("//", "").replace(":", "").replace("/", "")
						.replace(".", "");
	}

	/**
	 * Bucket part of the path: the absolute hash modulo 1000, matching getHashFilepath.
	 */
	private static String hashBucketName(String key) {
		if (StringUtil.isEmptyOrNull(key)) {
			return null;
		}

		return String.valueOf(Math.abs(key.hashCode()) % 1000);
	}

	/**
	 * Keys that differ only in the removed characters, such as "a.b" and "ab", yield the same file
	 * name.
	 */
	private static String fileNameFromKey(String key) {
		if (StringUtil.isEmptyOrNull(key)) {
			return null;
		}

		return key.replace("//", "").replace(":", "").replace("/", "")
				.replace(".", "");
	}

	// maximum number of files collected in one pass
	static final int MAX_FILES_IN_CACHE = 100;

	// 4 days in milliseconds
	static final long MAX_TIME_DELTA = 345600000L;

	/**
	 * Recursively collects up to MAX_FILES_IN_CACHE files from the cache,
	 * descending at most 5 directory levels.
	 * 
	 * @param aFileCollection
	 * @param dir
	 * @param recursionLimit
	 */

	static void collectFiles(Collection<File> aFileCollection, File dir,
			int recursionLimit) {

		// The cap is checked on entry, so a recursive call stops at once when a sibling branch has
		// already filled the collection.
		if (aFileCollection.size() >= MAX_FILES_IN_CACHE) {
			return;
		}

		File[] files = dir.listFiles();
		if (files != null) {
			int len = files.length;
			if (len > 0) {
				for (int i = 0; i < len; ++i) {
					if (files[i].isDirectory()) {
						if (recursionLimit < 5) {
							collectFiles(aFileCollection, files[i],
									recursionLimit + 1);
						} else {
							// A directory met at the depth limit abandons the rest of the current
							// directory's entries, not just that subdirectory.
							return;
						}
					} else {
						if (aFileCollection.size() < MAX_FILES_IN_CACHE) {
							aFileCollection.add(files[i]);
						} else {
							return;
						}
					}
				}
			}
		}

	}

	/** recursively sums the sizes of all files below the directory */
	long directorySize(File dir) {
		long dirSize = 0;
		File[] files = dir.listFiles();
		// A null listing (not a directory, or unreadable) adds 0.
		if (files != null) {
			int len = files.length;
			if (len > 0) {
				for (int i = 0; i < len; ++i) {
					dirSize += files[i].isDirectory() ? directorySize(files[i])
							: files[i].length();
				}
			}
		}

		return dirSize;
	}

	/**
	 * Opens the key's file without touching its modified time; a missing file or a failed open
	 * yields null. inputStream is cleared before returning, so the finally block closes only a
	 * stream that was never handed out.
	 */
	@Override
	public Object get(String key) {

		FileInputStream inputStream = null;

		try {
			File l_inFile = new File(getHashFilepath(key));

			if (!l_inFile.exists()) {
				return null;
			}

			try {
				inputStream = new FileInputStream(l_inFile);
			} catch (FileNotFoundException exp2) {
				/* ignore */}

			// The caller owns the returned stream.
			FileInputStream result = inputStream;
			inputStream = null;
			return result;
		}

		finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException ex) {
				/* Ignored */
			}
		}

	}

	/**
	 * Returns the open stream from get(key), or defaultValue when there is none.
	 */
	@Override
	public Object get(String key, Object defaultValue) {
		Object result = get(key);
		if (result != null) {
			defaultValue = result;
		}
		return defaultValue;
	}

	/**
	 * Dispatches to the typed overloads; null values and other types are logged and dropped
	 * without writing. Calling the synchronized overloads from here works because the monitor is
	 * reentrant.
	 */
	@Override
	public synchronized void put(String key, Object value) {

		if (value == null) {
			Log.e("CacheStrore", "null pointer");
			return;
		}

		if (value instanceof InputStream) {
			put(key, (InputStream) value);
		} else if (value instanceof String) {
			put(key, (String) value);
		} else {
			Log.e("CacheStrore", "not supported");
		}

	}

	/**
	 * Creates the bucket directory, then copies the stream in 8 KiB chunks until read returns -1.
	 * Both streams are closed afterwards, including the caller's infile. Returns true only when
	 * the whole copy finished without an IOException.
	 */
	public synchronized boolean put(String key, InputStream infile) {

		boolean retVal = false;
		FileOutputStream outputStream = null;
		try {
			File outDir = new File(cacheDir + "/" + hashBucketName(key));
			outDir.mkdirs();
			File outFile = new File(outDir, fileNameFromKey(key));

			outputStream = new FileOutputStream(outFile);

			final byte[] buf = new byte[0x2000];
			int num_read = 0;
			while ((num_read = infile.read(buf)) >= 0) {
				outputStream.write(buf, 0, num_read);
			}

			retVal = true;
		} catch (IOException ex) {
			/* ignore */

		} finally {
			try {
				if (infile != null) {
					infile.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				/* ignore */
			}
		}

		return retVal;
	}

	/**
	 * A null value counts as success and writes nothing. Otherwise the string replaces any
	 * existing file, written in the platform default charset.
	 */
	public synchronized boolean put(String key, String value) {
		if (value == null)
			return true;
		FileWriter writer = null;
		try {
			File outDir = new File(cacheDir + "/" + hashBucketName(key));
			outDir.mkdirs();
			File outFile = new File(outDir, fileNameFromKey(key));
			writer = new FileWriter(outFile);
			writer.write(value);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// A return in finally overrides the true returned from the try block, so a failed
				// close reports false.
				return false;
			}
		}
	}

	/**
	 * Reads the whole cached file as text through getReadStream, so it also refreshes the modified
	 * time; returns null when the file is absent.
	 */
	public String getReadString(String key) {

		final InputStream inputStream = getReadStream(key);
		if (inputStream != null) {
			return stringFromStream(inputStream);
		}
		return null;
	}

	/**
	 * Joins the lines with the system separator, adding it after every line, so lines "a" and "b"
	 * become "a" + sep + "b" + sep. The stream is closed in all cases, and an IOException yields
	 * null.
	 */
	public static String stringFromStream(final InputStream inputStream) {
		if (inputStream != null) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream));
			StringBuilder sb = new StringBuilder();
			String line = null;
			String lineSeparator = System.getProperty("line.separator");
			try {
				while ((line = reader.readLine()) != null) {
					sb.append(line);
					sb.append(lineSeparator);
				}
				return sb.toString();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Refreshing lastModified before opening keeps recently read files within the expiry cleaner's
	 * age limits. Returns null for an empty key, a missing file or a failed open; the caller must
	 * close the stream.
	 */
	public InputStream getReadStream(String key) {

		FileInputStream inputStream = null;

		try {
			String hashPath = getHashFilepath(key);
			if (hashPath != null) {
				File l_inFile = new File(hashPath);
				if (!l_inFile.exists()) {
					return null;
				}
				// set last modified to now
				l_inFile.setLastModified(System.currentTimeMillis());
				inputStream = new FileInputStream(l_inFile);
			}
		} catch (IllegalArgumentException exp1) {
			/* ignore */}

		catch (FileNotFoundException exp2) {
			/* ignore */}

		return inputStream;
	}

	/**
	 * Creates or truncates the file at the hashed path. The bucket directory is not created here,
	 * so if it is absent the IOException is swallowed and null is returned.
	 */
	public OutputStream getWriteStream(String key) {

		File outFile = new File(getHashFilepath(key));
		FileOutputStream fo = null;
		try {
			outFile.createNewFile();
			fo = new FileOutputStream(outFile);
			
		} catch (IOException e) {
		}

		return fo;
	}

	/**
	 * Opens the same file as getWriteStream(key), in the same way.
	 */
	public OutputStream getWriteStream(String key, int mode) {

		File outFile = new File(getHashFilepath(key));
		FileOutputStream fo = null;
		try {
			outFile.createNewFile();
			fo = new FileOutputStream(outFile);
			
		} catch (IOException e) {
		}

		return fo;
	}

	/**
	 * Builds the same path as getHashFilepath from the two helpers; if the delete fails, the file
	 * is deleted when the VM exits.
	 */
	@Override
	public void remove(String key) {
		File outFile = new File(cacheDir + "/" + hashBucketName(key) + "/" + fileNameFromKey(key));
		if (!outFile.delete()) {
			outFile.deleteOnExit();
		}
	}

	/**
	 * True for any existing file, even an empty one, unlike hasCache.
	 */
	@Override
	public boolean exists(String key) {
		boolean ret = false;
		ret = new File(cacheDir + "/" + hashBucketName(key) + "/" + fileNameFromKey(key)).exists();
		return ret;
	}

	/**
	 * 缓存是否存在
	 * @param key
	 * @return true 存在 false 不存在
	 */
	public boolean hasCache(String key) {
		boolean ret = false;
		String hashPath = getHashFilepath(key);
		if ( hashPath != null) {
			File l_inFile = new File(hashPath);
			if (!l_inFile.exists()) {
				return ret;
			}
			// Only a non-empty file counts, so a file created by getWriteStream but never written
			// reports false.
			if (l_inFile.exists() && l_inFile.length() > 0) {
				ret = true;
			}
		}
		
		return ret;
	}

}// end class CacheStore
