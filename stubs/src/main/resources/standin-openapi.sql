-- Tables of the stand-ins (stubs/) in the open API console's database (belnemex_openapi); the console applies
-- this file after its own schema.sql at start.
-- stand-in of the API gateway (stubs: GatewayTokenService, GatewayLogService, GatewayApiHandler)
CREATE TABLE IF NOT EXISTS gw_api (
    url VARCHAR(255) NOT NULL PRIMARY KEY,
    class_name VARCHAR(255),
    description VARCHAR(255)
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS gw_token_quota (
    token VARCHAR(64) NOT NULL,
    url VARCHAR(255) NOT NULL,
    max_call INT,
    max_concurrent INT,
    PRIMARY KEY (token, url)
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS gw_token_vehicle (
    token VARCHAR(64) NOT NULL,
    did VARCHAR(64) NOT NULL,
    vin VARCHAR(64),
    PRIMARY KEY (token, did)
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS gw_api_log (
    row_key VARCHAR(64) NOT NULL PRIMARY KEY,
    token VARCHAR(64),
    service VARCHAR(100),
    method_name VARCHAR(255),
    start_time DATETIME,
    end_time DATETIME,
    code VARCHAR(16),
    content TEXT,
    KEY idx_log_token (token, start_time)
) DEFAULT CHARSET = utf8mb4;
-- stand-in of a linked platform (stubs: LinkedPlatformHandler)
CREATE TABLE IF NOT EXISTS lp_account (
    platform VARCHAR(64) NOT NULL,
    user_name VARCHAR(100) NOT NULL,
    password VARCHAR(100),
    PRIMARY KEY (platform, user_name)
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS lp_vehicle (
    platform VARCHAR(64) NOT NULL,
    user_name VARCHAR(100) NOT NULL,
    did VARCHAR(64) NOT NULL,
    vehicle_number VARCHAR(64),
    vin VARCHAR(64),
    PRIMARY KEY (platform, user_name, did)
) DEFAULT CHARSET = utf8mb4;
