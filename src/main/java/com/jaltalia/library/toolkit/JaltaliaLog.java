package com.jaltalia.library.toolkit;

import android.util.Log;

public class JaltaliaLog {
    /**
     * Logs at info level under the tag "Jaltalia"; a null argument throws on toString().
     */
    public static void log(Object closure) {
        Log.i("Jaltalia", closure.toString());
    }
}
