package com.lorvono.sanye.model;

/**
 * A step to run once an asynchronous call has ended, whatever its outcome.
 */
public interface Callback {
    void execute();
}
