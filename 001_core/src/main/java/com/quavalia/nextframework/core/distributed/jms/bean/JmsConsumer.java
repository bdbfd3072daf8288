package com.quavalia.nextframework.core.distributed.jms.bean;

import java.util.List;
import java.util.Properties;

import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;

/**
 * JMS consumer 的抽象
 */
public class JmsConsumer extends BaseJmsObject {

    private KafkaConsumer<String, String> consumer;

    /**
     * 构造函数
     * @param id         consumer 的 id
     * @param properties consumer 配置
     * @param topics     订阅的主题
     */
    public JmsConsumer(String id, Properties properties, List<String> topics) {
        super.setId(id);
        this.consumer = new KafkaConsumer<>(properties);
        // Subscribes once at construction; the topic list cannot change later through this class.
        this.consumer.subscribe(topics);
    }

    /**
     * 拉取文本信息
     * @return 拉取到的消息记录
     */
    public ConsumerRecords<String, String> pollForTextMessage() {
        // Blocks up to 6000 ms when no records arrive, then returns empty records.
        return consumer.poll(6000L);
    }

    /**
     * 获取 kafka consumer
     * @return KafkaConsumer Java 原生 API
     */
    public KafkaConsumer<String, String> getKafkaConsumer() {
        // KafkaConsumer is not thread-safe, so the returned instance must stay on one thread.
        return this.consumer;
    }

    @Override
    public void close() {
        if (consumer != null) {
            logger.info("开始关闭 consumer");
            consumer.close();
            logger.info("consumer 关闭完成");
        }
    }
}
