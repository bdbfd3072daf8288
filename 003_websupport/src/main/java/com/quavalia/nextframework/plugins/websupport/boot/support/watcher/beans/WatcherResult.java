package com.quavalia.nextframework.plugins.websupport.boot.support.watcher.beans;

/**
 * 观察者的执行结果，由观察者插件实现
 */
public class WatcherResult {
}
