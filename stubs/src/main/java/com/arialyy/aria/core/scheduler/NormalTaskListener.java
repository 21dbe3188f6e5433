// Shim for Aria: the older name (com.arialyy.aria.core.scheduler.NormalTaskListener) that the
// project's download-listener proxies extend; Aria 3.8.16 calls the class AptNormalTaskListener.
package com.arialyy.aria.core.scheduler;

import com.arialyy.aria.core.task.ITask;

public class NormalTaskListener<T extends ITask> extends AptNormalTaskListener<T> {
}
