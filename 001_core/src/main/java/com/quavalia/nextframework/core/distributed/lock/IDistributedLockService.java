/*
 * Declares named distributed locks. A lock name is bound to a lock path through definedOrUse, and
 * acquire, release and clear all take that same name; acquire either blocks or gives up after the
 * given timeout and returns false.
 */
package com.quavalia.nextframework.core.distributed.lock;

import com.quavalia.nextframework.core.base.component.IBaseComponent;
import com.quavalia.nextframework.core.distributed.remote_service.zookeeper.IZookeeperService;

import java.util.concurrent.TimeUnit;

public interface IDistributedLockService extends IBaseComponent {

    /**
     * 定义或使用某个锁
     * 
     * @param lockName
     * @param lockPath
     */
    public void definedOrUse(String lockName, String lockPath);

    /**
     * 获取一个分布式锁对象。如果没有获取到锁时，该方法会一直阻塞
     */
    public boolean acquire(String lockName);

    /**
     * 获取一个分布式锁对象，加上超时时间。如果超时后没有获取到锁，直接返回false
     */
    public boolean acquire(String lockName, long timeout, TimeUnit unit);

    /**
     * 释放一把分布式锁
     */
    public void release(String lockName);

    /**
     * 清除一个锁对象
     */
    public void clear(String lockName);

    /**
     * 获取ZK服务
     * @return
     */
    public IZookeeperService getZookeeperService();
}
