/*
 * A singleton that runs at most maxConcurrent downloads at once, keyed by URL. startDownload
 * returns at once for an active URL and queues the URL with a "wait" post when all slots are busy.
 * Otherwise it measures any existing temp file, posts "download" and enqueues an OkHttp call that
 * resumes from that offset. DownloadCallback drops finished calls from activeCalls and calls
 * startNextPending, which starts the oldest queued URL.
 */
package app.download;

import app.base.AppConfig;
import app.permission.DeviceUtils;

import com.valmeren.boxsdk.bean.DownloadInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DownloadManager {

	/**
	 * Per-download state shared with DownloadCallback; as an inner class, its manager field is the
	 * enclosing DownloadManager.
	 */
	public class DownloadTask2 {
		public long downloadedBytes;
		public DownloadInfo info;
		public long lastUpdateTime;
		public final DownloadManager manager;
		public long totalBytes;

		public DownloadTask2(DownloadInfo info)
		{
			this.manager = DownloadManager.this;
			this.info = info;
		}
	}


	/**
	 * Keyed by URL; its size counts against maxConcurrent, and the callback checks whether a URL
	 * is still present to tell an error from a pause.
	 */
	public HashMap<String, Call> activeCalls = new HashMap();
	public OkHttpClient httpClient = DownloadTasks.getInstance().createClient(AppConfig.context);
	public static final AtomicReference<DownloadManager> instance = new AtomicReference();
	public int maxConcurrent =2;
	/**
	 * A FIFO queue of URLs waiting for a slot; startDownload adds a URL only if it is not already
	 * listed.
	 */
	public List<String> pendingUrls = new ArrayList();
	public static final String downloadDir = AppConfig.context.getFilesDir().getAbsolutePath() + "/" + "DBoxFile" + "/";


	/**
	 * Lazy singleton without locks: when two threads race, compareAndSet stores only one instance,
	 * and the losing thread loops, reads the winner and returns it.
	 */
	public static DownloadManager getInstance()
	  {
		DownloadManager mDownloadManager;
	    do
	    {
	    	DownloadManager current = instance.get();
	    	if (current != null)
	    		return current;
	    	mDownloadManager = new DownloadManager();
	    }
	    while (!instance.compareAndSet(null, mDownloadManager));
	    return mDownloadManager;
	  }
	
	/**
	 * The real name is the md5Hash16 of the URL plus ".apk", and the temp name adds ".temp" to
	 * that.
	 */
	public final DownloadInfo createDownloadInfo(String url)
	  {
	    DownloadInfo info = new DownloadInfo(url);
	    String str = DeviceUtils.md5Hash16(url) + ".apk";
	    info.setRealName(str);
	    info.setTempName(str + ".temp");
	    return info;
	  }
	
	public synchronized void startNextPending()
	  {
	    if ((this.activeCalls.size() < this.maxConcurrent) && (this.pendingUrls.size() > 0))
	    {
	      // The call comes while activeCalls is below the limit, so the URL is not queued again;
	      // it is then removed from the head of the queue.
	      startDownload((String)this.pendingUrls.get(0));
	      this.pendingUrls.remove(0);
	    }
	  }

	  public synchronized void startDownload(String url)
	  {
	    if(activeCalls.containsKey(url)){
	    	return;
	    }
	    //判断是否超过最大线程数
	    if(activeCalls.size()>=maxConcurrent){
	    	boolean contain = false;
	    	//判断是否已经有队列
	    	for(String item:pendingUrls){
	    		if(item.equals(url)){
	    			contain = true;
	    			break;
	    		}
	    	}
	    	if(!contain){
	    		pendingUrls.add(url);
	    		DownloadInfo info = createDownloadInfo(url);
	    		info.setDownloadStatus("wait");
	    		EventBus.getDefault().post(info);
	    	}
	    	return;
	    }
	    
	    DownloadInfo info = createDownloadInfo(url);
	    String tempName = info.getTempName();
	    long byteTotal = 0;
	    
	    //已下载文件大小
	    File file = new File(downloadDir);
	    if(!file.exists()){
	    	file.mkdir();
	    }
	    File localFile = new File(downloadDir + tempName);
	    if(localFile.exists()){
	    	byteTotal = localFile.length();
	    	// Files under 1536 MiB (1,610,612,736 bytes) have their size read again through
	    	// available(); larger ones keep the value from length().
	    	if(byteTotal<1024*1024*1536){
	    		try {
					FileInputStream in = new FileInputStream(localFile);
					try {
						byteTotal = in.available();
					} finally {
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
	    	}
	    }
	    
	    info.setProgress(byteTotal);
	    DownloadTask2 task = new DownloadTask2(info);
	    
	    task.downloadedBytes = info.getProgress();
	    task.totalBytes = info.getTotal();
	    task.lastUpdateTime = System.currentTimeMillis();
	    info.setDownloadStatus("download");
	    EventBus.getDefault().post(info);
	    
	    Request downloadRequest = new Request.Builder()
	      .url(task.info.getUrl())
	      .addHeader("RANGE", "bytes=" + task.downloadedBytes + "-")
	      .build();
	    
	    OkHttpClient client = task.manager.httpClient;
	    Call call = client.newCall(downloadRequest);
	    // Registered before enqueue, so the slot counts against the limit at once.
	    task.manager.activeCalls.put(task.info.getUrl(), call);
	    call.enqueue(new DownloadCallback(task));
	  }
}
