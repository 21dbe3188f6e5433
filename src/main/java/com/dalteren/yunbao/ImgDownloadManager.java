/*
 * Loads remote images as Drawables with a file cache under the app cache directory. loadDrawable
 * first decodes a cached PNG named from md5 of the link. On a miss it deletes the file previously
 * recorded for the same key in CacheUtil, downloads the link into the cache file and decodes it
 * again. As a last resort it decodes straight from a new connection without caching.
 * loadCachedDrawable records the key-to-path mapping in CacheUtil only after a successful decode,
 * and the async variants run loadDrawable on a new thread and report to callbacks from that
 * thread.
 */
package com.dalteren.yunbao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片下载管理类
 */
public class ImgDownloadManager {
    /**
     * Set only by getInstance; used for the cache directory, resources and CacheUtil.
     */
    public  Context context;
    public static ImgDownloadManager instance;

    /**
     * Gets instance.
     *
     * @param context the context
     * @return the instance
     */
    public static ImgDownloadManager getInstance(Context context) {
        // The Context from the first call is kept; later calls return the same object and ignore
        // their argument.
        if (null == instance) {
            instance = new ImgDownloadManager();
            instance.context = context;
        }

        return instance;
    }

    public final Drawable loadCachedDrawable(String key, String cacheFilePath)
    {
        // A missing file is a cache miss and returns null without touching CacheUtil.
        if (!new File(cacheFilePath).exists())
            return null;

        Drawable drawable = null;

        try {
            FileInputStream file = new FileInputStream(cacheFilePath);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(file);
            } finally {
                try {
                    // The stream is closed in finally, so it is released even if decoding throws.
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A file that decodes to nothing is treated as corrupt and removed, so the next load
            // downloads it again.
            if (null == bitmap) {
                deleteFile(cacheFilePath);
                return null;
            }
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            deleteFile(cacheFilePath);
            return drawable;
        } catch (Throwable e) {
            deleteFile(cacheFilePath);
            throw e;
        }

        // 缓存读取成功，记录缓存文件路径
        CacheUtil.put(context, key, cacheFilePath);
        return drawable;
    }

    public final File createCacheFile(String cacheDirPath, String cacheFilePath)
    {
        // Only the last directory level is created, and failures are ignored here, so opening the
        // file later can still fail.
        try {
            File dir = new File(cacheDirPath);
            if (!dir.exists())
                dir.mkdir();
        } catch (Exception e) {
            e.printStackTrace();
        }

        File file = null;
        // The File is returned even if createNewFile failed; callers open it for writing
        // themselves.
        try {
            file = new File(cacheFilePath);
            if (!file.exists())
                file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * The type Drawable callback.
     */
    public interface DrawableCallback {
        /**
         * On drawable loaded.
         *
         * @param drawable the drawable
         */
        void onDrawableLoaded(Drawable drawable);

        /**
         * Receives the link that could not be loaded.
         */
        void onDrawableFailed(String url);
    }

    /**
     * The type Plugin icon callback.
     */
    public interface PluginIconCallback{}

    /**
     * Load drawables.
     *
     * @param links    the links
     * @param callback the callback
     */
    public void loadDrawables(final String[] md5Keys, final String[] links, final PluginIconCallback callback)
    {
        // Runs on a new thread and loads icons one at a time in order, pairing md5Keys[i] with
        // links[i], so md5Keys must be at least as long as links.
        new Thread() {
            public void run() {
                super.run();

                Drawable[] drawables = new Drawable[links.length];
                for (int i = 0; i < links.length; ++i)
                {
                    Drawable drawable = loadDrawable(md5Keys[i], links[i]);
                    // The first failure logs and ends the thread without calling onIconsLoaded, so
                    // callers get either every drawable or none.
                    if (null == drawable)
                    {
                        // These casts require the callback to be a PluginIconListener, since the
                        // interface itself declares no methods.
                        if (null != callback){
                            Logger.e(true,((PluginIconListener)callback).owner.owner.logTag,"download plugin icon failed !");
                        }
                        return;
                    }
                    else
                    {
                        drawables[i] = drawable;
                    }
                }

                // With an empty links array the loop is skipped and an empty array is delivered.
                if (null != callback){
                    ((PluginIconListener)callback).onIconsLoaded(drawables);
                }
            }
        }.start();
    }

    /**
     * Md 5 string.
     *
     * @param string the string
     * @return the string
     */
    public static String md5(String string) {
        byte[] hash = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            hash = messageDigest.digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns null when MD5 or UTF-8 is unavailable.
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Bytes below 0x10 get a leading zero, so every byte takes two hex digits and the
            // 16-byte digest gives 32 characters.
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        // Keeps characters 8 through 23 of the 32-character hex digest; e.g.
        // "0123456789abcdef0123456789abcdef" yields "89abcdef01234567".
        return hex.toString().toString().substring(8, 24);
    }

    /**
     * Load drawable async.
     *
     * @param md5Key   the md 5 key
     * @param link     the link
     * @param callback the callback
     */
    public void loadDrawableAsync(final String md5Key, final String link, final DrawableCallback callback)
    {
        new Thread() {
            public void run() {
                super.run();

                // Called on the worker thread, so both callback methods also run there; a null
                // callback just discards the result.
                Drawable drawable = loadDrawable(md5Key,link);

                if (null != callback) {
                    if (null == drawable) {
                        callback.onDrawableFailed(link);
                    }
                    else {
                        callback.onDrawableLoaded(drawable);
                    }
                }
            }
        }.start();
    }

    /**
     * Load drawable drawable.
     *
     * @param md5Key   the md 5 key
     * @param link     the link
     * @return the drawable
     */
    public Drawable loadDrawable(String md5Key,String link)
    {
        Drawable drawable = null;

        // Cache files live in <cacheDir>/yunbao_cache and are named by md5(link), so the same link
        // always maps to the same file whatever md5Key is.
        final String cacheDirPath = context.getCacheDir().getAbsolutePath()+"/yunbao_cache";

        final String cacheFilePath = cacheDirPath + "/" + md5(link) + ".png";

        drawable = loadCachedDrawable(md5Key, cacheFilePath);

        if (drawable == null) {
            // CacheUtil holds the path last cached for this key, using the string "null" as its
            // missing-value marker; deleting that file drops a stale image when the key now points
            // to a different link.
            String oldCacheFilePath = (String)CacheUtil.get(context, md5Key, "null");
            if (oldCacheFilePath != null && !oldCacheFilePath.equals("null"))
                deleteFile(oldCacheFilePath);

            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            try {
                // Creates the directory and empty file first; FileOutputStream then truncates the
                // file, and the response body is copied in 1024-byte chunks.
                createCacheFile(cacheDirPath, cacheFilePath);

                FileOutputStream fos = new FileOutputStream(cacheFilePath);
                bos = new BufferedOutputStream(fos);
                URL url = new URL(link);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.connect();
                InputStream is = urlConnection.getInputStream();
                bis = new BufferedInputStream(is);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.w(true,"ImgDownloadManager", "donwloadDrawable failed : " + link);
                // A failed download deletes the partial file so it is not decoded or reused later.
                deleteFile(cacheFilePath);
            } finally {
                // Both streams are closed in finally; closing bos flushes the buffered bytes to
                // the file before the re-read below.
                try {
                    if (null != bis)
                        bis.close();
                    if (null != bos)
                        bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Decoding the freshly written file also records the key in CacheUtil on success.
            drawable = loadCachedDrawable(md5Key, cacheFilePath);
        }

        // As a last resort, decodes directly from a new connection; this result is neither written
        // to disk nor recorded in CacheUtil.
        if (drawable == null) {
            URL url = null;
            try {
                url = new URL(link);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A malformed link returns null here.
                return drawable;
            }

            try {
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.connect();
                InputStream is = urlConnection.getInputStream();
                // The second argument is only the source name given to the Drawable.
                drawable = Drawable.createFromStream(is, md5(link) + ".png");
                is.close();
            } catch (IOException e2) {
                e2.printStackTrace();
                Logger.w(true,"ImgDownloadManager", "getRemoteDrawable failed : " + link);
            }
        }

        return drawable;
    }

    /**
     * Delete file boolean.
     *
     * @param filePath the file path
     * @return the boolean
     */
    public boolean deleteFile(String filePath)
    {
        // Returns true only when the file existed and was deleted; a missing file returns false
        // without logging, while a failed delete logs a warning.
        File file = new File(filePath);
        if (file.exists()) {
            if (file.delete())
                return true;
            else
                Logger.w(true,"ImgDownloadManager", "delateFile failed : " + filePath);
        }
        return false;
    }
}
