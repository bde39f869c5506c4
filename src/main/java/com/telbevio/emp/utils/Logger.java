/*
 * Writes verbose log lines tagged LOG_INFO. Each line is prefixed with the class, method and line
 * number of the first stack frame that is not native and not in Thread or Logger, which is the
 * code that called log.
 */
package com.telbevio.emp.utils;

import android.util.Log;

public class Logger {
    private static String getCallerInfo() {
        String callerInfo = null;
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements != null) {
            for (StackTraceElement element : elements) {
                // Skipping Thread frames drops getStackTrace itself, and skipping Logger frames
                // drops getCallerInfo and log. If no frame qualifies, callerInfo stays null and
                // the prefix prints as "null".
                if (!element.isNativeMethod()
                        && !(element.getClassName().equals(Thread.class.getName()))
                        && !(element.getClassName().equals(Logger.class.getName()))) {

                    // E.g. "[com.telbevio.emp.utils.HttpTask][run] [362]".
                    callerInfo = String.format("[%s][%s] [%s]",
                            element.getClassName(), element.getMethodName(), element.getLineNumber());
                    break;
                }
            }
        }
        return callerInfo;
    }

    public static void log(Object object) {
            Log.v("LOG_INFO", getCallerInfo() + ">>" + object);
    }
}
