package com.quavalia.nextframework.core.support.messager;

import javax.servlet.http.HttpServletResponse;

/**
 * 消息封装基类
 */
public interface IMessageBaseModel {

    /**
     * 封装并将消息输出到页面 (core内置了一个消息输出的基本流程 该方法将根据在流程中定义的方式进行消息输出)
     * 
     * @param response
     */
    void send(HttpServletResponse response);

}
