/*
 * The consumer is built in the constructor but used only on its own daemon thread, which polls
 * each second; a failed poll is logged and retried, and a handler exception is logged so the
 * batch's later records still run.
 */
package cyrelin.toolkit.kafka.consumer;

import java.time.Duration;
import java.util.Collections;
import java.util.Properties;
import java.util.function.Consumer;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.KafkaException;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the maker's Kafka toolkit consumer: hands on to kafka-clients. The constructor starts a
 * daemon thread that subscribes to the topic and passes each record to the handler; while no broker can
 * be reached, the client keeps retrying.
 */
public class KafkaConsumerListener {

    private static final Logger logger = LoggerFactory.getLogger(KafkaConsumerListener.class);

    public KafkaConsumerListener(String bootstrapServers, String groupId, String topic,
                                 Consumer<ConsumerRecord<String, String>> handler) {
        Properties props = new Properties();
        props.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, bootstrapServers);
        props.put(ConsumerConfig.GROUP_ID_CONFIG, groupId);
        props.put(ConsumerConfig.KEY_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class.getName());
        props.put(ConsumerConfig.VALUE_DESERIALIZER_CLASS_CONFIG, StringDeserializer.class.getName());
        props.put(ConsumerConfig.RECONNECT_BACKOFF_MAX_MS_CONFIG, "10000");
        KafkaConsumer<String, String> consumer = new KafkaConsumer<String, String>(props);
        Thread thread = new Thread(() -> {
            try {
                consumer.subscribe(Collections.singletonList(topic));
                while (!Thread.currentThread().isInterrupted()) {
                    ConsumerRecords<String, String> records;
                    try {
                        records = consumer.poll(Duration.ofSeconds(1));
                    } catch (KafkaException e) {
                        logger.warn("kafka poll failed, retrying: " + e.getMessage());
                        continue;
                    }
                    for (ConsumerRecord<String, String> record : records) {
                        try {
                            handler.accept(record);
                        } catch (Exception e) {
                            logger.error("kafka message handling failed: " + record.value(), e);
                        }
                    }
                }
            } finally {
                consumer.close();
            }
        }, "kafka-consumer-" + topic);
        thread.setDaemon(true);
        thread.start();
    }
}
