// Stand-in for the trimmer utilities' background executor (media.trimmer.utils), which is not served:
// runs each task on a background thread.
package media.trimmer.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Task task) {
        EXECUTOR.execute(task::execute);
    }

    /**
     * A unit of background work; the id, delay and serial arguments name it for its callers.
     */
    public abstract static class Task {
        private final String id;
        private final long delayMillis;
        private final String serial;

        public Task(String id, long delayMillis, String serial) {
            this.id = id;
            this.delayMillis = delayMillis;
            this.serial = serial;
        }

        public abstract void execute();
    }
}
