package app.core.sdk.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background threads of the app and its SDK: one shared pool. */
public class TaskExecutor {

    /** A pool of worker threads. */
    public static class Pool {
        private final ExecutorService service = Executors.newCachedThreadPool();

        public void execute(Runnable task) {
            service.execute(task);
        }
    }

    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private static final Pool POOL = new Pool();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public static Pool getPool() {
        return POOL;
    }

    public void execute(Runnable task) {
        POOL.execute(task);
    }
}
