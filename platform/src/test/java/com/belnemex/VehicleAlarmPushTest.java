/*
 * Starts an embedded Kafka broker and inserts an organisation, a user and their link from static
 * setup, then checks the start-up caches and the path from the alarm topic to a WebSocket client.
 * brokerAndUser is static, so it runs before any test instance exists and cannot use the injected
 * JdbcTemplate; cleanUp removes the same rows and stops the broker. The push test connects as the
 * user and calls pushUntilReceived once for each message form, and each call must empty the queue
 * before the next one.
 */
package com.belnemex;

import static org.assertj.core.api.Assertions.assertThat;

import cn.hutool.setting.dialect.Props;
import com.belnemex.common.utils.Cache;

import java.sql.Connection;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ScriptUtils;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.test.context.TestPropertySource;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.handler.TextWebSocketHandler;

/**
 * The start-up job: the CAN-protocol and alarm-code caches are filled, and an alarm message put on the
 * topic (in-process broker on the address the settings name) reaches the WebSocket client of a user of
 * the organisation the message names. The user exists before the program starts (the organisation's
 * users are read once at start), so this class runs in a context of its own.
 */
@TestPropertySource(properties = "vehicle.alarm.push.test=true")
class VehicleAlarmPushTest extends PlatformTestBase {

    /**
     * hutool Props reads system.properties from the classpath, the same settings the program reads
     * for its Kafka addresses.
     */
    private static final Props SETTINGS = new Props("system.properties");
    private static final String TOPIC = SETTINGS.getStr("spring.kafka.template.default-topic");
    private static final String ORG = "vtpushorg";
    private static final String USER = "vtpushuser";
    /**
     * Used both for creating the topic and in the send loop, so every partition gets a copy; the
     * two uses must stay equal.
     */
    private static final int PARTITIONS = 16;

    /**
     * Static because brokerAndUser sets them and cleanUp uses them.
     */
    private static EmbeddedKafkaBroker broker;
    private static JdbcTemplate db;

    /**
     * The random port of the running server, needed for the WebSocket URL.
     */
    @LocalServerPort
    private int port;

    @BeforeAll
    static void brokerAndUser() throws Exception {
        String servers = SETTINGS.getStr("spring.kafka.bootstrap-servers");
        // The port is the text after the last colon of the bootstrap setting, so host:9092 gives
        // 9092 and the program's consumer finds the broker where its settings point; the broker
        // has one node, no controlled shutdown and a 16-partition topic.
        broker = new EmbeddedKafkaBroker(1, false, PARTITIONS, TOPIC).kafkaPorts(Integer.parseInt(servers.substring(servers.lastIndexOf(':') + 1)));
        // Starts the broker by hand, because here it is not a Spring bean.
        broker.afterPropertiesSet();
        Properties app = new Properties();
        app.load(new ClassPathResource("application.properties").getInputStream());
        db = new JdbcTemplate(new DriverManagerDataSource(app.getProperty("spring.datasource.url"), "root", ""));
        try (Connection connection = db.getDataSource().getConnection()) {
            // Creates the tables before the inserts below.
            ScriptUtils.executeSqlScript(connection, new ClassPathResource("schema.sql"));
        }
        // INSERT IGNORE skips rows whose key already exists, so rows still present do not fail
        // setup; the id path #1#vtpushorg# puts the organisation under root 1.
        db.update("INSERT IGNORE INTO sys_organization (id, name, parent_id, id_path, enable_flag) VALUES (?, ?, '1', ?, '1')", ORG, ORG, "#1#" + ORG + "#");
        db.update("INSERT IGNORE INTO sys_user (id, user_name, enable_flag, user_status) VALUES (?, ?, '1', '1')", USER, USER);
        db.update("INSERT IGNORE INTO tr_user_organization (id, sys_user_id, sys_organization_id) VALUES (?, ?, ?)", USER, USER, ORG);
    }

    @AfterAll
    static void cleanUp() {
        // Deletes in the reverse order of insertion: link, user, then organisation.
        db.update("DELETE FROM tr_user_organization WHERE id = ?", USER);
        db.update("DELETE FROM sys_user WHERE id = ?", USER);
        db.update("DELETE FROM sys_organization WHERE id = ?", ORG);
        broker.destroy();
    }

    @Test
    void startUpCachesAreFilled() {
        // Cache's static maps are read directly, so these checks only see what the program loaded
        // at start.
        assertThat(Cache.canInfoIdMap).isNotEmpty();
        assertThat(Cache.alarmCodeMap).containsEntry("EC0080000GB12000504", "绝缘报警");
        assertThat(Cache.alarmTypeMap.get("1")).extracting(alarm -> alarm.get("code")).contains("EC00100EC3519503204");
    }

    @Test
    void alarmOnTheTopicReachesTheUsersOfTheNamedOrganisation() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // Connects to /ws/asset/ followed by the user id and waits at most 10 seconds; a timeout
        // throws and fails the test.
        WebSocketSession session = new StandardWebSocketClient().doHandshake(new TextWebSocketHandler() {
            @Override
            protected void handleTextMessage(WebSocketSession s, TextMessage message) {
                received.add(message.getPayload());
            }
        }, "ws://127.0.0.1:" + port + "/ws/asset/" + USER).get(10, TimeUnit.SECONDS);
        try {
            // the organisation named in the path list, and the organisation named as the group
            assertThat(pushUntilReceived("null$#1#" + ORG + "#", received)).isTrue();
            // The first call cleared the queue on success, so this assertion needs a fresh
            // delivery of its own.
            assertThat(pushUntilReceived(ORG + "$#", received)).isTrue();
        } finally {
            // Closed in finally so the session ends even when an assertion fails.
            session.close();
        }
    }

    /** Sends the message to every partition (the consumer owns at least one) until the alarm text arrives. */
    private boolean pushUntilReceived(String message, BlockingQueue<String> received) throws Exception {
        // A producer of its own with string keys and values, pointed at the embedded broker's
        // actual address.
        Properties props = new Properties();
        props.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, broker.getBrokersAsString());
        props.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
        props.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
        try (KafkaProducer<String, String> producer = new KafkaProducer<>(props)) {
            // At most 60 rounds, and each round waits at least one second in poll, so a push that
            // never arrives fails after about a minute or more.
            for (int attempt = 0; attempt < 60; attempt++) {
                for (int p = 0; p < PARTITIONS; p++) {
                    // An explicit partition p with a null key puts one copy on each partition, and
                    // get() blocks until the broker acknowledges it.
                    producer.send(new ProducerRecord<>(TOPIC, p, null, message)).get();
                }
                String got;
                // Drains messages until one second passes with nothing new; payloads other than
                // the expected one are skipped.
                while ((got = received.poll(1, TimeUnit.SECONDS)) != null) {
                    if ("ruichi_alarm".equals(got)) {
                        // Up to 16 copies are sent per round, so late copies from other partitions
                        // may still come; the pause lets them arrive and clear drops them, leaving
                        // an empty queue for the next call.
                        Thread.sleep(3000);
                        received.clear();
                        return true;
                    }
                }
            }
        }
        // Reached only after 60 rounds without a match, which makes the isTrue assertion fail.
        return false;
    }
}
