/*
 * Declares calls to a remote service addressed by its mapped name. Synchronous calls return a
 * ProtocolOutResponse directly. Asynchronous calls return an AsyncExecuteResult and report through
 * an AsyncCallback. The payload can be absent, a Map or, for synchronous calls only, an
 * IDataModel, and for asynchronous calls only a ProtocolIn. Each form can also fix the HTTP
 * content transfer type, and the asynchronous forms can add a call strategy. A batch form takes
 * ready-built requests, and the ZooKeeper and partition services the calls rely on are exposed as
 * well.
 */
package com.quavalia.nextframework.core.distributed.remote_service;

import com.quavalia.nextframework.core.base.component.IBaseComponent;
import com.quavalia.nextframework.core.base.component.datamodel.IDataModel;
import com.quavalia.nextframework.core.common.utils.CommonUtils;
import com.quavalia.nextframework.core.common.utils.base.http.AsyncExecuteResult;
import com.quavalia.nextframework.core.common.utils.base.http.callback.AsyncCallback;
import com.quavalia.nextframework.core.common.utils.base.http.request.ProtocolHttpRequest;
import com.quavalia.nextframework.core.common.utils.base.http.response.ProtocolOutResponse;
import com.quavalia.nextframework.core.distributed.remote_service.zookeeper.IZookeeperService;
import com.quavalia.nextframework.core.distributed.remote_service.zookeeper.partition.IPartitionService;
import com.quavalia.nextframework.core.extension.protocol.ProtocolIn;

import java.util.List;
import java.util.Map;

/**
 * 调用远程服务的接口
 * 
 */
public interface IRemoteService extends IBaseComponent {
    /**
     * 同步调用远程服务
     * @param serviceMappedName
     * @return
     */
    /*
     * 不带参数
     */
    public ProtocolOutResponse syncCall(String serviceMappedName);

    /**
     * Same as the one-argument call, but the caller fixes the HTTP content transfer type, where
     * the shorter form leaves that choice to the implementation.
     */
    public ProtocolOutResponse syncCall(String serviceMappedName, CommonUtils.HttpUtil.HTTP_CONTENT_TRANSFER_TYPE httpContentTransferType);

    /*
     * 参数为Map
     */
    public ProtocolOutResponse syncCall(String serviceMappedName, Map<String, Object> protocolMap);

    public ProtocolOutResponse syncCall(String serviceMappedName, Map<String, Object> protocolMap, CommonUtils.HttpUtil.HTTP_CONTENT_TRANSFER_TYPE httpContentTransferType);

    /*
     * 参数为DataModel
     */
    public ProtocolOutResponse syncCall(String serviceMappedName, IDataModel dataModel);

    /**
     * IDataModel payloads are offered only for synchronous calls; the asynchronous overloads take
     * a Map or a ProtocolIn instead.
     */
    public ProtocolOutResponse syncCall(String serviceMappedName, IDataModel dataModel, CommonUtils.HttpUtil.HTTP_CONTENT_TRANSFER_TYPE httpContentTransferType);

    /**
     * 异步调用远程服务
     * @param serviceMappedName
     * @return
     */
    /*
     * 不带参数
     */
    public AsyncExecuteResult asyncCall(String serviceMappedName, AsyncCallback asyncCallback);

    /**
     * The callback is always the last argument, so each optional setting is inserted before it.
     */
    public AsyncExecuteResult asyncCall(String serviceMappedName, CommonUtils.HttpUtil.HTTP_CONTENT_TRANSFER_TYPE httpContentTransferType, AsyncCallback asyncCallback);

    /**
     * Adds a SERVICE_CALL_STRATEGY but no transfer type; the next overload takes both.
     */
    public AsyncExecuteResult asyncCall(String serviceMappedName, SERVICE_CALL_STRATEGY serviceCallStrategy, AsyncCallback asyncCallback);

    public AsyncExecuteResult asyncCall(String serviceMappedName, SERVICE_CALL_STRATEGY serviceCallStrategy, CommonUtils.HttpUtil.HTTP_CONTENT_TRANSFER_TYPE httpContentTransferType,
            AsyncCallback asyncCallback);

    /*
     * 参数为Map
     */
    public AsyncExecuteResult asyncCall(String serviceMappedName, Map<String, Object> protocolMap, AsyncCallback asyncCallback);

    /**
     * The same transfer-type and strategy variants repeat for the Map payload here and for
     * ProtocolIn below.
     */
    public AsyncExecuteResult asyncCall(String serviceMappedName, Map<String, Object> protocolMap, CommonUtils.HttpUtil.HTTP_CONTENT_TRANSFER_TYPE httpContentTransferType, AsyncCallback asyncCallback);

    public AsyncExecuteResult asyncCall(String serviceMappedName, Map<String, Object> protocolMap, SERVICE_CALL_STRATEGY serviceCallStrategy, AsyncCallback asyncCallback);

    public AsyncExecuteResult asyncCall(String serviceMappedName, Map<String, Object> protocolMap, SERVICE_CALL_STRATEGY serviceCallStrategy,
            CommonUtils.HttpUtil.HTTP_CONTENT_TRANSFER_TYPE httpContentTransferType, AsyncCallback asyncCallback);

    /*
     * 参数为ProtocolIn
     */
    public AsyncExecuteResult asyncCall(String serviceMappedName, ProtocolIn protocolIn, AsyncCallback asyncCallback);

    /**
     * ProtocolIn payloads appear only among the asynchronous overloads.
     */
    public AsyncExecuteResult asyncCall(String serviceMappedName, ProtocolIn protocolIn, CommonUtils.HttpUtil.HTTP_CONTENT_TRANSFER_TYPE httpContentTransferType, AsyncCallback asyncCallback);

    public AsyncExecuteResult asyncCall(String serviceMappedName, ProtocolIn protocolIn, SERVICE_CALL_STRATEGY serviceCallStrategy, AsyncCallback asyncCallback);

    public AsyncExecuteResult asyncCall(String serviceMappedName, ProtocolIn protocolIn, SERVICE_CALL_STRATEGY serviceCallStrategy,
            CommonUtils.HttpUtil.HTTP_CONTENT_TRANSFER_TYPE httpContentTransferType, AsyncCallback asyncCallback);

    /*
     * 批量执行
     */
    public AsyncExecuteResult asyncCall(List<ProtocolHttpRequest> clientRequests, AsyncCallback asyncCallback);

    /**
     * 获取ZK服务
     * @return
     */
    public IZookeeperService getZookeeperService();

    /**
     * 获取分区服务
     * @return
     */
    public IPartitionService getPartitionService();

    /**
     * Strategy accepted only by asyncCall overloads; no syncCall overload takes one, so
     * synchronous calls cannot choose it.
     */
    public static enum SERVICE_CALL_STRATEGY {
        SINGLE_PARTITION_MODE,
        ALL_PARTITION,
        ONE_PROVIDER_PER_PARTITION
    }
}
