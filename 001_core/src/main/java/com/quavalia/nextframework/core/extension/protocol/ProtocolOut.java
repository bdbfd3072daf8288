package com.quavalia.nextframework.core.extension.protocol;

import com.quavalia.nextframework.core.base.component.datamodel.BaseDataModel;

/**
 * 协议规范，返回给前端的协议模型需要继承该类
 */
public abstract class ProtocolOut extends BaseDataModel {
}
