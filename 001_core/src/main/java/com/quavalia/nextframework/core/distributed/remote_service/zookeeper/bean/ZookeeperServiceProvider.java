/*
 * Mutable data model for one registered service endpoint: instance, host IP and port, component
 * name, controller and method mapping names, and registration time. It can turn itself into UTF-8
 * JSON bytes with toBytes and into an HTTP address with buildUrl.
 */
package com.quavalia.nextframework.core.distributed.remote_service.zookeeper.bean;

import com.quavalia.nextframework.core.base.component.datamodel.BaseDataModel;
import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;
import com.quavalia.nextframework.core.common.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class ZookeeperServiceProvider extends BaseDataModel {
    private String id;

    /**
     * 实例编号
     */
    private Integer instanceId;

    /**
     * 注册该服务的机器IP地址
     */
    private String ip;

    /**
     * 注册该服务的端口号
     */
    private Integer port;

    /**
     * 服务组件名
     */
    private String serviceComName;

    /**
     * 服务controller映射的名称
     */
    private String controllerMappingName;

    /**
     * 服务方法映射的名称
     */
    private String methodMappingName;

    /**
     * 注册服务时所处的时间
     */
    private Date registTime;

    /**
     * Leaves every field null until setters fill them.
     */
    public ZookeeperServiceProvider() {
    }

    /**
     * Assigns all eight fields as given, without validation; the argument order matches the order
     * toString prints them in.
     */
    public ZookeeperServiceProvider(String id, Integer instanceId, String ip, Integer port, String serviceComName, String controllerMappingName, String methodMappingName, Date registTime) {
        this.id = id;
        this.instanceId = instanceId;
        this.ip = ip;
        this.port = port;
        this.serviceComName = serviceComName;
        this.controllerMappingName = controllerMappingName;
        this.methodMappingName = methodMappingName;
        this.registTime = registTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * 获取 注册该服务的机器IP地址
     * @return 注册该服务的机器IP地址
     */
    public String getIp() {
        return ip;
    }

    /**
     * 设置 注册该服务的机器IP地址
     * @param ip 注册该服务的机器IP地址
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * 获取 注册该服务的端口号
     * @return 注册该服务的端口号
     */
    public Integer getPort() {
        return port;
    }

    /**
     * 设置 注册该服务的端口号
     * @param port 注册该服务的端口号
     */
    public void setPort(Integer port) {
        this.port = port;
    }

    /**
     * 获取 服务组件名
     * @return 服务组件名
     */
    public String getServiceComName() {
        return serviceComName;
    }

    /**
     * 设置 服务组件名
     * @param serviceComName 服务组件名
     */
    public void setServiceComName(String serviceComName) {
        this.serviceComName = serviceComName;
    }

    /**
     * 获取 服务controller映射的名称
     * @return 服务controller映射的名称
     */
    public String getControllerMappingName() {
        return controllerMappingName;
    }

    /**
     * 设置 服务controller映射的名称
     * @param controllerMappingName 服务controller映射的名称
     */
    public void setControllerMappingName(String controllerMappingName) {
        this.controllerMappingName = controllerMappingName;
    }

    /**
     * 获取 服务方法映射的名称
     * @return 服务方法映射的名称
     */
    public String getMethodMappingName() {
        return methodMappingName;
    }

    /**
     * 设置 服务方法映射的名称
     * @param methodMappingName 服务方法映射的名称
     */
    public void setMethodMappingName(String methodMappingName) {
        this.methodMappingName = methodMappingName;
    }

    /**
     * 获取 注册服务时所处的时间
     * @return 注册服务时所处的时间
     */
    public Date getRegistTime() {
        return registTime;
    }

    /**
     * 设置 注册服务时所处的时间
     * @param registTime 注册服务时所处的时间
     */
    public void setRegistTime(Date registTime) {
        this.registTime = registTime;
    }

    /**
     * Serializes this object through the project's JSON utility and encodes the text as UTF-8. The
     * checked encoding exception is rethrown wrapped in FrameworkInternalSystemException, which
     * must be unchecked since the method declares no throws clause.
     */
    public byte[] toBytes() {
        try {
            return CommonUtils.JsonUtil.object2Json(this).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
        }
    }

    /**
     * 构造URL
     * @return
     */
    public String buildUrl() {
        return "http://" + this.ip + ":" + this.port + "/" + this.serviceComName
                + "/" + ((this.controllerMappingName != null) ? this.controllerMappingName + "/" : "") + this.methodMappingName;
    }

    @Override
    public String toString() {
        // Unlike buildUrl, this also includes id, instanceId and registTime; the time is printed
        // through Date.toString.
        return "ZookeeperServiceProvider [id=" + id + ", instanceId=" + instanceId
                + ", ip=" + ip + ", port=" + port + ", serviceComName=" + serviceComName
                + ", controllerMappingName=" + controllerMappingName + ", methodMappingName=" + methodMappingName + ", registTime=" + registTime + "]";
    }
}
