-- Tables of the stand-ins (stubs/) in the platform's database (belnemex_platform); the platform applies this
-- file after its own schema.sql at start.
-- SMS gateway stand-in (stubs): the messages it was sent
CREATE TABLE IF NOT EXISTS stub_sms (
    id BIGINT NOT NULL AUTO_INCREMENT,
    tpl VARCHAR(64),
    phone VARCHAR(32),
    content VARCHAR(255),
    create_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;
-- big-data stand-in (uml.api.bigdata.standin): the records the big-data service would hold.
-- Times are yyyyMMddHHmmss text, days yyyyMMdd; row keys sort like did_time.
CREATE TABLE IF NOT EXISTS bd_device (
    did VARCHAR(64) NOT NULL PRIMARY KEY,
    vin VARCHAR(64),
    lpn VARCHAR(64),
    group_id VARCHAR(64),
    id_path VARCHAR(512),
    group_name VARCHAR(128),
    model_code VARCHAR(64),
    model_name VARCHAR(128),
    registration_time VARCHAR(14)
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS bd_device_state (
    did VARCHAR(64) NOT NULL PRIMARY KEY,
    online TINYINT NOT NULL DEFAULT 0,
    charging TINYINT NOT NULL DEFAULT 0,
    locked TINYINT NOT NULL DEFAULT 0,
    last_report_time VARCHAR(14),
    heartbeat_time VARCHAR(14),
    gps_time VARCHAR(14),
    lon DOUBLE,
    lat DOUBLE,
    address VARCHAR(255),
    province VARCHAR(64),
    total_mileage DOUBLE
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS bd_can (
    row_key VARCHAR(128) NOT NULL PRIMARY KEY,
    did VARCHAR(64) NOT NULL,
    can_time VARCHAR(14) NOT NULL,
    can_data TEXT NOT NULL,
    KEY idx_bd_can_did (did, can_time)
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS bd_alarm (
    row_key VARCHAR(128) NOT NULL PRIMARY KEY,
    did VARCHAR(64) NOT NULL,
    code VARCHAR(64),
    name VARCHAR(128),
    level INT,
    start_time VARCHAR(14),
    end_time VARCHAR(14),
    start_address VARCHAR(255),
    end_address VARCHAR(255),
    KEY idx_bd_alarm_did (did, start_time)
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS bd_journey (
    did VARCHAR(64) NOT NULL,
    day VARCHAR(8) NOT NULL,
    number INT NOT NULL,
    start_time VARCHAR(14),
    end_time VARCHAR(14),
    start_address VARCHAR(255),
    end_address VARCHAR(255),
    mileage DOUBLE,
    PRIMARY KEY (did, day, number)
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS bd_daily (
    did VARCHAR(64) NOT NULL,
    day VARCHAR(8) NOT NULL,
    sum_mileage DOUBLE,
    sum_alarm BIGINT,
    sum_run_time BIGINT,
    gps_time VARCHAR(14),
    running TINYINT NOT NULL DEFAULT 0,
    charge BIGINT,
    energy DOUBLE,
    electric_quantity DOUBLE,
    average_speed DOUBLE,
    first_mileage DOUBLE,
    last_mileage DOUBLE,
    mileage_error TINYINT NOT NULL DEFAULT 0,
    PRIMARY KEY (did, day)
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS bd_command_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    did VARCHAR(64) NOT NULL,
    log_time VARCHAR(14) NOT NULL,
    command TEXT NOT NULL,
    KEY idx_bd_command_log_did (did, log_time)
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS bd_gateway_log (
    row_key VARCHAR(128) NOT NULL PRIMARY KEY,
    did VARCHAR(64) NOT NULL,
    log_time VARCHAR(14) NOT NULL,
    prefix VARCHAR(32),
    data_type VARCHAR(32),
    gb TINYINT NOT NULL DEFAULT 0,
    log_data TEXT NOT NULL,
    KEY idx_bd_gateway_log_did (did, log_time)
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS bd_fence (
    fence_id VARCHAR(64) NOT NULL PRIMARY KEY,
    fence_type VARCHAR(16),
    notice VARCHAR(16),
    point_source VARCHAR(16),
    points TEXT
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS bd_fence_bind (
    fence_id VARCHAR(64) NOT NULL,
    did VARCHAR(64) NOT NULL,
    PRIMARY KEY (fence_id, did)
) DEFAULT CHARSET = utf8mb4;
-- geocoder stand-in (com.belnemex.stubs.GeocoderHandler): the positions it was asked about
CREATE TABLE IF NOT EXISTS stub_geocoder (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    point_x VARCHAR(32),
    point_y VARCHAR(32),
    received_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;
-- vehicle command stand-in (com.belnemex.stubs.VehicleCommandHandler): the commands it was sent
CREATE TABLE IF NOT EXISTS stub_vehicle_command (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    command VARCHAR(128),
    params TEXT,
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;
-- big-data REST stand-in (com.belnemex.stubs.BigDataRestHandler): custom ("Ruichi") alarm events;
-- row_key is yyyyMMdd_HHmmss_did_code, gps_time yyyyMMddHHmmss, id_path the group's organisation path
CREATE TABLE IF NOT EXISTS stub_ruichi_alarm (
    row_key VARCHAR(128) NOT NULL PRIMARY KEY,
    did VARCHAR(64) NOT NULL,
    vin VARCHAR(64),
    lpn VARCHAR(64),
    group_id VARCHAR(64),
    group_name VARCHAR(128),
    id_path VARCHAR(512),
    code VARCHAR(64),
    alarm_name VARCHAR(128),
    gps_time VARCHAR(14),
    KEY idx_stub_ruichi_alarm_time (gps_time)
) DEFAULT CHARSET = utf8mb4;
-- OTA stand-in (com.belnemex.stubs.OtaHandler): the tokens it issued
CREATE TABLE IF NOT EXISTS stub_ota_token (
    token VARCHAR(64) NOT NULL PRIMARY KEY,
    username VARCHAR(64),
    create_time DATETIME,
    end_time DATETIME
) DEFAULT CHARSET = utf8mb4;
