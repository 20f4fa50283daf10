package com.valdadex.cn.video;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoTaskExecutor {

    private int mode;

    private int poolSize;

    /**
     * With 4 cores this allows at most 14 threads.
     */
    private static final int MAX_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 3 + 2;


    private ExecutorService executor;

    private LinkedList<VideoScanTask> queue;
    public static VideoTaskExecutor instance = null;

    /**
     * 任务执行器
     *
     * @param mode     模式，非0均按1处理
     * @param poolSize 线程池的大小，限制在1到MAX_POOL_SIZE之间
     */

    public VideoTaskExecutor(int mode, int poolSize) {
        // Any non-zero mode is stored as 1.
        this.mode = mode == 0 ? 0 : 1;
        // Pool size is clamped to 1..MAX_POOL_SIZE: 0 or -3 becomes 1, and 20 on 4 cores becomes
        // 14.
        this.poolSize = poolSize <= 0 ? 1 : poolSize;
        this.poolSize = this.poolSize > MAX_POOL_SIZE ? MAX_POOL_SIZE : this.poolSize;
        executor = Executors.newFixedThreadPool(this.poolSize);
        queue = new LinkedList<>();
    }


    public static synchronized VideoTaskExecutor getInstance() {

        if (instance == null) {
            // The default instance uses mode 0 and five threads.
            instance = new VideoTaskExecutor(0, 5);
        }
        return instance;
    }


    /**
     * 执行器执行任务
     *
     * @param task 要执行的任务
     */
    public void execute(VideoScanTask task) {

        // The list is guarded by its own monitor; the hand-off to the pool stays outside the lock.
        // It holds the tasks not yet done: each leaves it when it has run.
        synchronized (queue) {

            queue.addLast(task);
        }
        executor.execute(() -> {
            task.run();
            synchronized (queue) {
                queue.remove(task);
            }
        });

    }


}
