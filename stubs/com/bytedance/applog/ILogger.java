/*
 * STAND-IN: Bytedance AppLog's log callback (vendor AAR that no registry serves).
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String message, Throwable throwable);
}
