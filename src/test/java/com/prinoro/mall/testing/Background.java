package com.prinoro.mall.testing;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Counts the app's background work that is due or running: RxJava tasks on the io and computation
 * schedulers (where the app's requests run) and ARouter's interceptor threads. AppDriver lets the
 * looper clock move on only while this is zero, so replies are handled at the same point of the
 * app's time however fast the machine is. Delayed and periodic tasks count only while they run.
 */
final class Background {

    /** A new counter each test: a task of an earlier test that ends late counts on its own test's. */
    private static volatile AtomicInteger BUSY = new AtomicInteger();

    private Background() {
    }

    static boolean idle() {
        return BUSY.get() == 0;
    }

    static int busy() {
        return BUSY.get();
    }

    /** Installs the counting; called before each test's application is created. */
    static void track() {
        BUSY = new AtomicInteger();
        RxJavaPlugins.setIoSchedulerHandler(Counted::new);
        RxJavaPlugins.setComputationSchedulerHandler(Counted::new);
        ARouter.setExecutor(new CountedExecutor());
    }

    /** A task counted from the moment it is due until it has run or is disposed. */
    private static final class Task implements Runnable, Disposable {
        final Runnable run;
        final AtomicBoolean counted = new AtomicBoolean();
        final AtomicInteger busy = BUSY;
        Disposable upstream;

        Task(Runnable run, boolean dueNow) {
            this.run = run;
            if (dueNow) count();
        }

        void count() {
            if (counted.compareAndSet(false, true)) busy.incrementAndGet();
        }

        void release() {
            if (counted.compareAndSet(true, false)) busy.decrementAndGet();
        }

        @Override
        public void run() {
            count();
            try {
                run.run();
            } finally {
                release();
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
            release();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }

    private static final class Counted extends Scheduler {
        final Scheduler scheduler;

        Counted(Scheduler scheduler) {
            this.scheduler = scheduler;
        }

        @Override
        public Worker createWorker() {
            Worker worker = scheduler.createWorker();
            Set<Task> pending = ConcurrentHashMap.newKeySet();
            return new Worker() {
                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    Task task = new Task(run, delay <= 0);
                    pending.add(task);
                    task.upstream = worker.schedule(() -> {
                        pending.remove(task);
                        task.run();
                    }, delay, unit);
                    // A disposed worker drops the task without running it.
                    if (worker.isDisposed()) {
                        pending.remove(task);
                        task.release();
                    }
                    return task;
                }

                @Override
                public void dispose() {
                    worker.dispose();
                    for (Task task : pending) task.release();
                    pending.clear();
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }
            };
        }
    }

    private static final class CountedExecutor extends ThreadPoolExecutor {
        CountedExecutor() {
            super(2, 4, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<>(64));
        }

        @Override
        public void execute(Runnable command) {
            AtomicInteger busy = BUSY;
            busy.incrementAndGet();
            super.execute(() -> {
                try {
                    command.run();
                } finally {
                    busy.decrementAndGet();
                }
            });
        }
    }
}
