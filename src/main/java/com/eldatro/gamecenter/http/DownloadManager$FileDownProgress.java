package com.eldatro.gamecenter.http;

import com.eldatro.gamecenter.model.GameInfo;

/**
 * Called whenever an entry's status or progress is published.
 */
public interface DownloadManager$FileDownProgress
{
	/**
	 * aGI is null only when aFI.id is "0".
	 */
	void OnFileDownProgress(final DownloadManager$FileInfo aFI, final GameInfo aGI);
}
