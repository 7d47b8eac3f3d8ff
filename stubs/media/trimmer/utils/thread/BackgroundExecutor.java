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
     * A unit of background work, run at once; the only caller passes no id, delay or serial.
     */
    public abstract static class Task {
        public Task(String id, long delayMillis, String serial) {
        }

        public abstract void execute();
    }
}
