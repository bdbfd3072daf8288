/*
 * Spring component that builds Kafka producer and consumer settings at startup and keeps one
 * producer and one consumer per id in two maps. init merges the user's classpath
 * kafka-config.properties with prefixed default settings. The get-or-create methods then lazily
 * build clients from those merged settings, and the remove methods close and drop them. destroy
 * closes whatever is still stored when the context shuts down.
 */
package com.quavalia.nextframework.core.distributed.jms.impl;

import com.quavalia.nextframework.core.base.component.impl.BaseComponent;
import com.quavalia.nextframework.core.common.exception.beans.impl.SystemExceptionDesc;
import com.quavalia.nextframework.core.common.exception.impl.internal.framework.FrameworkInternalSystemException;
import com.quavalia.nextframework.core.common.utils.CommonUtils;
import com.quavalia.nextframework.core.distributed.jms.IJmsService;
import com.quavalia.nextframework.core.distributed.jms.bean.JmsConsumer;
import com.quavalia.nextframework.core.distributed.jms.bean.JmsProducer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.stereotype.Component;

/**
 * JMS 服务总实现
 * @see com.quavalia.nextframework.core.distributed.jms.bean.JmsProducer
 * @see com.quavalia.nextframework.core.distributed.jms.bean.JmsConsumer
 */
@Component(value = "jmsService")
public class JmsService extends BaseComponent implements IJmsService {

    /** kafka 默认值配置 */
    private Properties kafkaDefaultsConfig;

    /** producer 配置 */
    private Properties producerConfig;

    /** consumer 配置 */
    private Properties consumerConfig;

    /** 全局默认的 producer */
    private JmsProducer jmsProducer;

    /** producer 列表 */
    private Map<String, JmsProducer> producerList;

    /** consumer 列表 */
    private Map<String, JmsConsumer> consumerList;

    /**
     * Runs once after Spring builds the bean; the maps are created before the file check, so get,
     * exist and remove calls work even when no Kafka file is present.
     */
    @PostConstruct
    private void init() {
        producerList = new HashMap<>();
        consumerList = new HashMap<>();

        try {
            // 如果用户定义了 kafka 配置
            if (CommonUtils.FileUtil.isClassPathFileExist("kafka-config.properties")) {
                logger.info("类路径下扫描到 kafka-config.properties 文件，开始初始化 kafka");

                Properties userProperties = CommonUtils.PropertiesUtil.loadClassPathProperties("kafka-config.properties");
                logger.info("加载到 kafka-config.properties 的配置为：" + userProperties);

                // 制作默认值
                Resource[] resources = new PathMatchingResourcePatternResolver()
                        .getResources("config/support/kafka-defaults-config.properties");

                // Only the first matched defaults resource is read; if none matches, or the user
                // file is absent, producerConfig and consumerConfig stay null and clients created
                // later get null settings.
                if (resources != null && resources.length > 0) {
                    InputStream is = resources[0].getInputStream();
                    kafkaDefaultsConfig = new Properties();
                    kafkaDefaultsConfig.load(is);
                    is.close();

                    // 合成 producer 配置
                    producerConfig = new Properties();
                    // 先添加用户自定义的配置，再添加默认值配置
                    producerConfig.putAll(userProperties);
                    // A later putAll overwrites earlier keys, so a key found both in the user file
                    // and in the filtered defaults ends up with the default's value; for example,
                    // user acks=1 against a filtered default acks=all gives acks=all.
                    producerConfig.putAll(CommonUtils.PropertiesUtil.filter("kafka.producer.", true, kafkaDefaultsConfig));

                    // 合成 consumer 配置
                    consumerConfig = new Properties();
                    // 先添加用户自定义的配置，再添加默认值配置
                    consumerConfig.putAll(userProperties);
                    consumerConfig.putAll(CommonUtils.PropertiesUtil.filter("kafka.consumer.", true, kafkaDefaultsConfig));

                    logger.info("合成 producer 配置完成：" + producerConfig);
                    logger.info("合成 consumer 配置完成：" + consumerConfig);
                }
            }
        } catch (IOException e) {
            // A read failure in either file stops bean initialisation; the exception here must be
            // unchecked, because init declares no throws clause.
            throw new FrameworkInternalSystemException(new SystemExceptionDesc(e));
        }
    }

    /**
     * Synchronized so that concurrent callers with the same id create only one KafkaProducer; for
     * an id already present, the stored instance is returned unchanged.
     */
    @Override
    public synchronized JmsProducer getOrCreateProducer(String id) {
        if (!producerList.containsKey(id)) {
            logger.info("不存在 id 为 " + id + " 的 producer，已自动创建");
            producerList.put(id, new JmsProducer(id, producerConfig));
        }

        return producerList.get(id);
    }

    /**
     * subscribeIds is used only when the id is new; for an existing id the stored consumer keeps
     * its original topics, and a different list is ignored.
     */
    @Override
    public synchronized JmsConsumer getOrCreateConsumer(String id, List<String> subscribeIds) {
        if (!consumerList.containsKey(id)) {
            logger.info("不存在 id 为 " + id + " 的 consumer，已自动创建");
            consumerList.put(id, new JmsConsumer(id, consumerConfig, subscribeIds));
        }

        return consumerList.get(id);
    }

    @Override
    public boolean isExistProducer(String id) {
        return producerList.containsKey(id);
    }

    @Override
    public boolean isExistConsumer(String id) {
        return consumerList.containsKey(id);
    }

    /**
     * An unknown id does nothing; a known one is removed from the map and closed within one
     * synchronized call.
     */
    @Override
    public synchronized void removeProducer(String id) {
        if (producerList.containsKey(id)) {
            producerList.remove(id).close();
        }
    }

    @Override
    public synchronized void removeConsumer(String id) {
        if (consumerList.containsKey(id)) {
            consumerList.remove(id).close();
        }
    }

    /**
     * On shutdown this closes jmsProducer if it is set, then every stored producer, then every
     * stored consumer; the maps are not cleared afterwards.
     */
    @PreDestroy
    private void destroy() {
        logger.info("开始关闭 producer");
        if (jmsProducer != null) {
            jmsProducer.close();
            logger.info("producer 关闭完成");
        }
        for (JmsProducer producer : producerList.values()) {
            producer.close();
        }

        if (consumerList.size() > 0) {
            logger.info("开始关闭 producer，有 " + consumerList.size() + " 个待关闭的 producer");
            for (JmsConsumer consumer : consumerList.values()) {
                consumer.close();
            }
            logger.info("producer 以及 consumer 关闭完成");
        }
    }
}
