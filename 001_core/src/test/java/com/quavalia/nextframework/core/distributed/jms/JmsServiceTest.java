/*
 * Integration test for the Spring-managed IJmsService against an embedded Kafka broker. Before the
 * tests, the broker starts with one topic and a kafka-config.properties pointing at it is written
 * to the test classpath root, so the context built in the test connects there. The test checks
 * that producers and consumers are cached by name and that messages sent are received. It also
 * checks that removing a producer or consumer, or closing the context, closes the Kafka clients.
 */
package com.quavalia.nextframework.core.distributed.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quavalia.nextframework.core.distributed.jms.bean.JmsConsumer;
import com.quavalia.nextframework.core.distributed.jms.bean.JmsProducer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.kafka.test.EmbeddedKafkaBroker;

public class JmsServiceTest {

    private static EmbeddedKafkaBroker broker;

    private static File kafkaConfig;

    @BeforeClass
    public static void startBroker() throws Exception {
        // One broker with controlled shutdown and one partition for nf-topic.
        broker = new EmbeddedKafkaBroker(1, true, 1, "nf-topic");
        // Starts the broker; its address is known only after this call.
        broker.afterPropertiesSet();
        // 应用在类路径下提供 kafka-config.properties，此处指向测试启动的 broker
        kafkaConfig = new File(new File(JmsServiceTest.class.getResource("/").toURI()), "kafka-config.properties");
        // auto.offset.reset=earliest lets a consumer created after the sends still read them.
        Files.write(kafkaConfig.toPath(), Arrays.asList("bootstrap.servers=" + broker.getBrokersAsString(),
                "group.id=nf-test", "auto.offset.reset=earliest"));
    }

    @AfterClass
    public static void stopBroker() {
        kafkaConfig.delete();
        broker.destroy();
    }

    @Test
    public void sendsAndReceivesTextMessages() throws Exception {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("classpath:config/support/nextframework-root.xml");
        IJmsService jms = context.getBean(IJmsService.class);
        JmsProducer producer = jms.getOrCreateProducer("p");
        // The same name returns the same producer instance.
        assertSame(producer, jms.getOrCreateProducer("p"));
        // get() waits for the send to finish, so both messages are on the topic before the
        // consumer starts.
        producer.sendTextMessage("nf-topic", "hello").get();
        producer.sendTextMessage("nf-topic", "k", "world").get();

        JmsConsumer consumer = jms.getOrCreateConsumer("c", Collections.singletonList("nf-topic"));
        assertSame(consumer, jms.getOrCreateConsumer("c", Collections.singletonList("nf-topic")));
        Map<String, String> received = new HashMap<String, String>();
        // Polls at most ten times and stops once both messages are in.
        for (int i = 0; i < 10 && received.size() < 2; i++) {
            for (ConsumerRecord<String, String> record : consumer.pollForTextMessage()) {
                // Keyed by message value; hello was sent without a key, so only its presence is
                // checked.
                received.put(record.value(), record.key());
            }
        }
        assertTrue(received.containsKey("hello"));
        assertEquals("k", received.get("world"));

        assertTrue(jms.isExistProducer("p") && jms.isExistConsumer("c"));
        jms.removeProducer("p");
        jms.removeConsumer("c");
        assertFalse(jms.isExistProducer("p") || jms.isExistConsumer("c"));
        // Removal must close the Kafka consumer, and polling a closed consumer throws
        // IllegalStateException.
        assertClosed(consumer);

        JmsConsumer open = jms.getOrCreateConsumer("open", Collections.singletonList("nf-topic"));
        JmsProducer openProducer = jms.getOrCreateProducer("open");
        // Closing the context must close every client still held, both the consumer and the
        // producer.
        context.close();
        assertClosed(open);
        try {
            // Sending on a closed Kafka producer throws IllegalStateException.
            openProducer.sendTextMessage("nf-topic", "after close");
            fail("producer still open");
        } catch (IllegalStateException expected) {
        }
    }

    private static void assertClosed(JmsConsumer consumer) {
        try {
            consumer.getKafkaConsumer().poll(Duration.ZERO);
            fail("consumer still open");
        } catch (IllegalStateException expected) {
        }
    }
}
