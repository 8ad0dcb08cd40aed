// Stand-in for the Spigot server's API (org.bukkit), not the real server: only what the plug-in calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

/**
 * Runs the tasks that plug-ins schedule as the server's ticks advance: a task given a delay of d ticks runs on the
 * d-th tick from now (the next one for 0), a timer again every period ticks; asynchronous tasks run off the ticking
 * thread.
 */
public final class BukkitScheduler {

    private final List<Task> tasks = new ArrayList<>();
    private final ExecutorService asynchronous = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Scheduler Thread");
        thread.setDaemon(true);
        return thread;
    });
    private long currentTick;

    public void runTask(Plugin plugin, Runnable runnable) {
        schedule(runnable, 0L, 0L, false);
    }

    public void runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        schedule(runnable, delay, Math.max(1L, period), false);
    }

    public void runTaskTimerAsynchronously(Plugin plugin, Runnable runnable, long delay, long period) {
        schedule(runnable, delay, Math.max(1L, period), true);
    }

    private synchronized void schedule(Runnable runnable, long delay, long period, boolean async) {
        tasks.add(new Task(runnable, currentTick + Math.max(1L, delay), period, async));
    }

    /**
     * Advances one tick and runs the tasks that are due.
     */
    public void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            for (Iterator<Task> iterator = tasks.iterator(); iterator.hasNext(); ) {
                Task task = iterator.next();
                if (task.nextRun > currentTick) {
                    continue;
                }
                due.add(task);
                if (task.period > 0L) {
                    task.nextRun = currentTick + task.period;
                } else {
                    iterator.remove();
                }
            }
        }
        for (Task task : due) {
            if (task.async) {
                asynchronous.execute(() -> run(task));
            } else {
                run(task);
            }
        }
    }

    private static void run(Task task) {
        try {
            task.runnable.run();
        } catch (RuntimeException exception) {
            Logger.getLogger("Server").log(Level.WARNING, "A scheduled task generated an exception", exception);
        }
    }

    private static final class Task {

        private final Runnable runnable;
        private final long period;
        private final boolean async;
        private long nextRun;

        private Task(Runnable runnable, long nextRun, long period, boolean async) {
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
            this.async = async;
        }
    }
}
