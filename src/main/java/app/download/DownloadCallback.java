/*
 * Runs when one enqueued download call completes. A failed call or an unsuccessful response marks
 * the task's info "error". A successful body is appended to the temp file, with progress posted on
 * the event bus at most every 250 ms; the file is then renamed to the real name and "over" is
 * posted. Each exit removes the URL from the manager's activeCalls and then calls
 * startNextPending, so a queued URL can take the freed slot.
 */
package app.download;

import app.permission.DeviceUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadCallback implements Callback {
	/**
	 * Holds the counters and info that this callback updates as bytes arrive; the manager created
	 * it for this call.
	 */
	public final DownloadManager.DownloadTask2 task;

	public DownloadCallback(DownloadManager.DownloadTask2 task)
	{
		this.task = task;
	}

	@Override
	public void onFailure(Call call, IOException exception)
	{
		this.task.info.setDownloadStatus("error");
		// The removal has to come first, because startNextPending only starts a queued URL while
		// activeCalls is below maxConcurrent.
		this.task.manager.activeCalls.remove(this.task.info.getUrl());
		EventBus.getDefault().post(this.task.info);
		this.task.manager.startNextPending();
	}

	@Override
	public void onResponse(Call call, Response response)
	  {
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		int read = 0;
		ResponseBody body = response.body();
		File file = new File(DownloadManager.downloadDir + this.task.info.getTempName());
		// The total is filled in once per task, and only from a successful response; for example,
		// a 206 with contentLength 600 and 400 bytes already on disk gives 1000.
		if (this.task.totalBytes == 0L && response.isSuccessful())
		{
			// A partial-content answer carries only the remaining length; the bytes on disk come first.
			this.task.totalBytes = body.contentLength() + (response.code() == 206 ? file.length() : 0L);
			this.task.info.setTotal(this.task.totalBytes);
		}
		try
		{
			inputStream = body.byteStream();
			if (!response.isSuccessful())
			{
				this.task.info.setDownloadStatus("error");
				EventBus.getDefault().post(this.task.info);
				return;
			}
			// Opened in append mode so that the new bytes follow those already on disk, at the
			// offset sent in the Range header.
			fileOutputStream = new FileOutputStream(file, true);
			byte[] buffer = new byte[2048];
			while (true)
			{
				if ((read = inputStream.read(buffer)) == -1)
				{
					fileOutputStream.flush();
					File realFile = new File(DownloadManager.downloadDir + this.task.info.getRealName());
					file.renameTo(realFile);
					this.task.info.setDownloadStatus("over");
					EventBus.getDefault().post(this.task.info);
					DeviceUtils.deleteRecursively(file, true);
					return;
				}
				fileOutputStream.write(buffer, 0, read);
				this.task.downloadedBytes += read;
				this.task.info.setProgress(this.task.downloadedBytes);
				// Limits how often progress is posted: with chunks arriving every 100 ms, roughly
				// every third chunk posts.
				if (System.currentTimeMillis() - this.task.lastUpdateTime >= 250L)
				{
					EventBus.getDefault().post(this.task.info);
					this.task.lastUpdateTime = System.currentTimeMillis();
				}
			}
		}
		catch (Exception ex)
		{
			// a call still registered failed; one already removed was paused
			if (this.task.manager.activeCalls.containsKey(this.task.info.getUrl()))
			{
				this.task.info.setDownloadStatus("error");
				EventBus.getDefault().post(this.task.info);
			}else{
				this.task.info.setDownloadStatus("pause");
				EventBus.getDefault().post(this.task.info);
			}
		}
		finally
		{
			// Runs on all three exits, including the early return for a non-success response, so
			// the slot is always released.
			DeviceUtils.closeQuietly(new Closeable[]{inputStream, fileOutputStream});
			this.task.manager.activeCalls.remove(this.task.info.getUrl());
			this.task.manager.startNextPending();
		}
	}
}
