/*
 * Component contract exposing a single registration step, registService, with no arguments or
 * result.
 */
package com.quavalia.nextframework.core.distributed.remote_service.zookeeper.register;

import com.quavalia.nextframework.core.base.component.IBaseComponent;

public interface IZookeeperRegister extends IBaseComponent {
    void registService();
}
