package com.quavalia.nextframework.core.distributed.jms;

import com.quavalia.nextframework.core.base.component.IBaseComponent;
import com.quavalia.nextframework.core.distributed.jms.bean.JmsConsumer;
import com.quavalia.nextframework.core.distributed.jms.bean.JmsProducer;

import java.util.List;

/**
 * JMS 服务总入口
 */
public interface IJmsService extends IBaseComponent {

    /**
     * 获取一个 producer
     * @param id producer 的 id
     * @return producer 实例
     */
    public JmsProducer getOrCreateProducer(String id);

    /**
     * 获取一个 consumer
     * @param id           consumer 的 id
     * @param subscribeIds 订阅的主题
     * @return consumer 实例
     */
    public JmsConsumer getOrCreateConsumer(String id, List<String> subscribeIds);

    /**
     * 是否存在指定 id 的 producer
     * @param id producer 的 id
     * @return 是否存在
     */
    public boolean isExistProducer(String id);

    /**
     * 是否存在指定 id 的 consumer
     * @param id consumer 的 id
     * @return 是否存在
     */
    public boolean isExistConsumer(String id);

    /**
     * 删除指定 id 的 producer
     * @param id producer 的 id
     */
    public void removeProducer(String id);

    /**
     * 删除指定 id 的 consumer
     * @param id consumer 的 id
     */
    public void removeConsumer(String id);
}
