package com.quavalia.nextframework.core.distributed.jms.bean;

import java.util.Properties;
import java.util.concurrent.Future;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;

/**
 * JMS producer 的抽象
 */
public class JmsProducer extends BaseJmsObject {

    private KafkaProducer<String, String> producer;

    /**
     * 构造函数
     * @param id         producer 的 id
     * @param properties producer 配置
     */
    public JmsProducer(String id, Properties properties) {
        super.setId(id);
        this.producer = new KafkaProducer<>(properties);
    }

    /**
     * 发送不带 key 的文本信息
     * @param text 消息
     * @return 发送结果
     */
    public Future<RecordMetadata> sendTextMessage(String topic, String text) {
        // With no key, Kafka picks the partition itself, so message order across partitions is not
        // kept.
        ProducerRecord<String, String> record = new ProducerRecord<>(topic, text);
        // Sending is asynchronous; failures only show when get() is called on the Future.
        return producer.send(record);
    }

    /**
     * 发送包含 key 的文本信息
     * @param key  key 信息
     * @param text 消息
     * @return 发送结果
     */
    public Future<RecordMetadata> sendTextMessage(String topic, String key, String text) {
        // Records with the same key go to the same partition, which keeps their order.
        ProducerRecord<String, String> record = new ProducerRecord<>(topic, key, text);
        return producer.send(record);
    }

    /**
     * 获取 kafka producer
     * @return KafkaProducer Java 原生的 API
     */
    public KafkaProducer<String, String> getKafkaProducer() {
        return this.producer;
    }

    @Override
    public void close() {
        if (producer != null) {
            logger.info("开始关闭 producer");
            // Closing waits for buffered records to be sent first.
            producer.close();
            logger.info("producer 关闭完成");
        }
    }
}
