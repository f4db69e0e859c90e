package com.cyvatix.mergeSdk.merge.task;

/** A call that MergeSdk holds until init has succeeded. */
public abstract class Task {
    public abstract void run();
}
