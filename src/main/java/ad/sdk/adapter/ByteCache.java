/*
 * Keeps one in-memory byte array per key and mirrors it to a file in the app's data directory,
 * with file reads and writes run in the background by AdThreadUtils. getInstance hands out a
 * shared instance per key through a synchronized map of weak references. save updates memory at
 * once and queues a SaveTask; load queues a LoadTask that reads the file and then calls back. A
 * save counter shared by both stops a load queued before a later save from overwriting the newer
 * in-memory data.
 */
package ad.sdk.adapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.ads.manager.DeviceUtils2;

/**
 * 字节缓存，加载和保存在封闭类
 */
public class ByteCache {
    public byte[] data;
    public String key;

    /**
     * Values are weak, so an instance nobody else holds can be collected; a later getInstance for
     * that key then puts a fresh, empty one in its place.
     */
    public static Map<String, WeakReference<ByteCache>> instances = Collections.synchronizedMap(new HashMap<String, WeakReference<ByteCache>>());

    private final Object dataLock = new Object();
    /**
     * Raised by each save under dataLock; a LoadTask compares it with its own snapshot before
     * storing what it read.
     */
    private volatile int saveCount;

    public ByteCache(String key) {
        this.key = key;
    }

    public static ByteCache getInstance(String key) {
        WeakReference<ByteCache> lRes = instances.get(key);
        ByteCache lCache = lRes != null ? lRes.get() : null;
        if (lCache != null)
            return lCache;
        // The first lookup runs without the class lock; the locked re-check stops two threads from
        // each creating and registering an instance for a key that is missing or collected.
        synchronized (ByteCache.class) {
            lRes = instances.get(key);
            lCache = lRes != null ? lRes.get() : null;
            if (lCache == null) {
                instances.put(key, new WeakReference<ByteCache>(lCache = new ByteCache(key)));
            }
            return lCache;
        }
    }

    private String getKey() {
        return key;
    }

    private byte[] setData(byte[] data) {
        return this.data = data;
    }

    public interface LoadCallback {
        void onLoaded(ByteCache cache);
    }

    public class LoadTask implements Runnable {
        public final LoadCallback callback;
        /**
         * Captured when load constructs the task on the caller's thread, not when the task runs.
         * Example: load queues a task with snapshot 0, then save raises the count to 1; when the
         * task runs, 1 differs from 0, so the file bytes are dropped and data keeps the saved
         * array.
         */
        private final int saveCountAtStart = saveCount;

        public LoadTask(LoadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Load and save tasks of the same instance lock on it, so their accesses to this key's
            // file, named prefix_key_m, never overlap.
            synchronized (ByteCache.this) {
                File gf = new File(DeviceUtils2.getAppContext().getApplicationInfo().dataDir,
                        String.format("%s_%s_m", AdSettings.getFilePrefix(), getKey()));
                if (gf.exists()) {
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        FileInputStream inputStream = new FileInputStream(gf);
                        byte[] bytes = new byte[1024];
                        int rc = 0;
                        // read returns -1 at end of file, which ends the loop; a 2500-byte file is
                        // copied as 1024, 1024 and 452 bytes.
                        while ((rc = inputStream.read(bytes, 0, 1024)) > 0) {
                            out.write(bytes, 0, rc);
                        }
                        // Data is replaced only after a full read. A missing file or a read error
                        // keeps the previous value, as does a save made after this load was queued.
                        synchronized (dataLock) {
                            if (saveCount == saveCountAtStart)
                                setData(out.toByteArray());
                        }
                        inputStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs outside the lock and in every case, including a missing file or a failed read,
            // so the callback sees whatever data is current, possibly null.
            callback.onLoaded(ByteCache.this);
        }
    }

    public class SaveTask implements Runnable {
        public final byte[] data;

        public SaveTask(byte[] data) {
            this.data = data;
        }

        @Override
        public void run() {
            synchronized (ByteCache.this) {
                File gf = new File(DeviceUtils2.getAppContext().getApplicationInfo().dataDir,
                        String.format("%s_%s_m", AdSettings.getFilePrefix(), getKey()));
                // Saving null deletes the file instead of writing, so a later load finds no file
                // and leaves data as it is.
                if (data == null) {
                    if (gf.exists()) {
                        gf.delete();
                    }
                } else {
                    try {
                        if (!gf.exists())
                            gf.createNewFile();
                        // FileOutputStream truncates the file, so it holds exactly the new bytes.
                        FileOutputStream outputStream = new FileOutputStream(gf);
                        outputStream.write(data);
                        outputStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void load(LoadCallback callback)
    {
        AdThreadUtils.runOnBackground(new LoadTask(callback));
    }

    public void save(byte[] data)
    {
        // Count and data change together under dataLock, the lock a LoadTask holds while it checks
        // the count and stores, so a load cannot slip older bytes in between.
        synchronized (dataLock) {
            saveCount++;
            this.data = data;
        }
        AdThreadUtils.runOnBackground(new SaveTask(data));
    }

    public byte[] getData() {
        return data;
    }
}
