/*
 * Shared, lazily created instance that runs a given Once block a single time, until endRun clears
 * the flag and lets the next call run again.
 */
package com.jaltalia.library.toolkit;

public class OnceRun {
    private boolean once = false;
    static OnceRun onceRun = null;

    private OnceRun(){
    }

    public static OnceRun getInstance() {
        if(onceRun ==null) {
            onceRun = new OnceRun();
        }
        return onceRun;
    }
    public void onceRun(Once once) {
        if(!this.once) {
            once.onceRun();
            this.once = true;
        }
    }
    public void endRun() {
        once = false;
    }
}
