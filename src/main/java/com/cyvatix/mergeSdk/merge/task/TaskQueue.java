package com.cyvatix.mergeSdk.merge.task;

import java.util.LinkedList;

/** Holds tasks until init; execute runs each waiting task once, in order, and drops it. */
public class TaskQueue {
    private final LinkedList<Task> tasks = new LinkedList<Task>();

    public synchronized void addTask(Task task) {
        tasks.add(task);
    }

    public void execute() {
        Task task;
        while ((task = next()) != null) {
            task.run();
        }
    }

    private synchronized Task next() {
        return tasks.poll();
    }
}
