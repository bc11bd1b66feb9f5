/*
 * Checks which LAN devices answer a ping by running the system ping command once per device on a
 * small thread pool. scan builds one task per device, and each task that runs reports its device
 * through the callback once. After the pool drains, a final call with a null device and
 * isScanFinished true marks the end. Callbacks arrive on pool or helper threads, apart from the
 * immediate finish for an empty list. The singleton keeps one callback and one executor, so a
 * second scan replaces the first one's references.
 */
package talritix.mprint.device;

import android.util.Log;

import talritix.mprint.model.LanDevice;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PingScanner {

    private String tag = PingScanner.class.getSimpleName();
    /**
     * Sends one echo request (-c 1) with a 3-second deadline (-w 3); the trailing space lets the
     * IP be appended directly.
     */
    private String ping = "ping -c 1 -w 3 ";

    private Process process = null;
    private Runtime runtime = Runtime.getRuntime(); // 得到手机运行的Runtime对象
    private static final int XC_CONSTANT = 1;
    private static final int XMAX_CONSTANT = 3;

    private ScanCallback callback;
    private ThreadPoolExecutor executor;

    private static PingScanner instance;


    private PingScanner() {
    }

    /**
     * Lazily creates the single shared instance, taking the class lock only while the field is
     * still null.
     */
    public static PingScanner getInstance() {
        if (null == instance) {
            synchronized (PingScanner.class) {
                if (null == instance) {
                    instance = new PingScanner();
                }
            }
        }
        return instance;
    }

    public void scan(ArrayList<LanDevice> data, ScanCallback callback) {
        if (callback == null) return;
        this.callback = callback;
        // The pool has one core thread, at most 3 threads and a queue of one. With a long device
        // list it fills quickly, and CallerRunsPolicy then runs a refused task on the thread that
        // called execute.
        executor = new ThreadPoolExecutor(
                //核心线程数
                XC_CONSTANT,
                XMAX_CONSTANT,//最大线程数
                2000,//闲置线程存活时间
                TimeUnit.MILLISECONDS,//时间单位
                new ArrayBlockingQueue<Runnable>(XC_CONSTANT),//线程队列
                new ThreadPoolExecutor.CallerRunsPolicy()//拒绝策略
        );
        // With no devices, the finished callback fires at once, synchronously on the caller's
        // thread.
        if (data == null || data.size() <= 0) {
            callback.onScanResult(null, false, true);
            return;
        }
        final ArrayList<Runnable> tasks = new ArrayList<>();
        for (final LanDevice device : data) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        InetAddress address = InetAddress.getByName(device.getIp());
                        if(address.isAnyLocalAddress() || address.isLoopbackAddress() ){
                            PingScanner.this.callback.onScanResult(device, false, false);
                        }else{
                            String cmd = ping + device.getIp();
                            boolean reachable = false;
                            Process process = null;
                            try {
                                process = runtime.exec(cmd);
                                // waitFor blocks this pool thread until ping exits, which is
                                // bounded by its 3-second deadline; exit status 0 means a reply
                                // came back.
                                int status = process.waitFor();
                                Log.d(tag, "正在扫描的IP地址为：" + device.getIp() + "返回值为：" + status);
                                if (status == 0) {
                                    Log.d(tag, "扫描成功");
                                    reachable = true;
                                } else {
                                    Log.d(tag, "扫描失败");
                                }

                            } catch (Exception ex) {
                                Log.e(tag, "扫描异常 " + ex.toString());
                            } finally {
                                // Because the report is in finally, the device is still reported,
                                // with reachable false, when exec or waitFor throws.
                                PingScanner.this.callback.onScanResult(device, reachable, false);
                                if (process != null) {
                                    process.destroy();
                                }
                            }
                        }

                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                        PingScanner.this.callback.onScanResult(device, false, false);
                    }

                }
            };
            tasks.add(runnable);
        }
        // The caller may be the UI thread: tasks are handed to the pool, and the end awaited, on a
        // thread of their own; a task the full pool refuses runs on that thread.
        final ThreadPoolExecutor pool = executor;
        new Thread(() -> {
            for (Runnable task : tasks) {
                pool.execute(task);
            }
            // shutdown lets queued tasks finish but accepts no new ones. awaitTermination then
            // blocks until those tasks end, so the finished callback follows the reports of the
            // tasks that ran.
            pool.shutdown();
            try {
                pool.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            callback.onScanResult(null, false, true);
        }).start();
    }

    public void stop() {
        // shutdownNow interrupts running tasks and discards queued ones. A ping interrupted in
        // waitFor is reported as unreachable, and discarded devices get no report.
        // awaitTermination then returns and the finished callback still fires.
        if (executor != null) executor.shutdownNow();
    }

    public interface ScanCallback {
        /**
         * A null device together with isScanFinished true signals the end of the scan;
         * isPortCanUsed carries the ping result.
         */
        void onScanResult(LanDevice device, boolean isPortCanUsed, boolean isScanFinished);
    }
}
