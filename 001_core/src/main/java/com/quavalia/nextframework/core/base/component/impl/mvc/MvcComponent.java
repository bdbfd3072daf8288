/*
 * Adds protocol, JMS, background task and remote call services to BaseComponent for MVC-layer
 * beans. The protocol builder, JMS service and background executor are required, so the Spring
 * context fails to start if their named beans are missing. The remote service is optional and
 * reachable only through rpcService, which fails at call time instead.
 */
package com.quavalia.nextframework.core.base.component.impl.mvc;

import com.quavalia.nextframework.core.base.component.impl.BaseComponent;
import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;
import com.quavalia.nextframework.core.distributed.jms.IJmsService;
import com.quavalia.nextframework.core.distributed.remote_service.IRemoteService;
import com.quavalia.nextframework.core.extension.protocol.helper.ProtocolBuilder;
import com.quavalia.nextframework.core.support.task.background.executor.IBackgroundTaskExecutorService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class MvcComponent extends BaseComponent implements IMvcComponent {

    @Autowired
    @Qualifier("protocolBuilder")
    protected ProtocolBuilder protocolBuilder;

    /**
     * Private and optional, so subclasses cannot read it directly and must go through rpcService.
     */
    @Autowired(required = false)
    @Qualifier("remoteServiceInvoker")
    private IRemoteService remoteServiceInvoker;

    @Autowired
    @Qualifier("jmsService")
    protected IJmsService jmsService;

    @Autowired
    @Qualifier("backgroundTaskExecutorService")
    protected IBackgroundTaskExecutorService backgroundTaskExecutorService;

    /**
     * 取得远程服务调用器，未配置时抛出异常
     */
    protected IRemoteService rpcService() {
        // Null means no remoteServiceInvoker bean was registered; the exception message asks for
        // the related plugin to be added.
        if (remoteServiceInvoker == null) {
            throw new FrameworkInternalSystemException(new SystemExceptionDesc("无法找到服务 remoteServiceInvoker，如需使用此服务，请加入相关插件"));
        }

        return remoteServiceInvoker;
    }

    public ProtocolBuilder getProtocolBuilder() {
        return protocolBuilder;
    }

    public IJmsService getJmsService() {
        return jmsService;
    }
}
