/*
 * Callback interface that reports progress as an amount read out of a total.
 */
package com.solvilor.delta;

public interface ProgressListener {
    void OnProgress(int read, int total);
}
