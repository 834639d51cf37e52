package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutors {
    private static final TaskExecutors INSTANCE = new TaskExecutors();
    public final Executor executor = Executors.newCachedThreadPool();

    private TaskExecutors() {
    }

    public static TaskExecutors getInstance() {
        return INSTANCE;
    }
}
