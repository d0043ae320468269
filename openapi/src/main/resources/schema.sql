-- open API console (belnemex_openapi)
CREATE TABLE IF NOT EXISTS `User` (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    user_name VARCHAR(100),
    user_phone VARCHAR(32),
    contact_phone VARCHAR(32),
    password VARCHAR(64),
    token VARCHAR(64),
    user_type INT,
    authentication_status VARCHAR(8),
    locked INT DEFAULT 0,
    enable_flag VARCHAR(8) DEFAULT '1',
    gear_id VARCHAR(64),
    create_time DATETIME,
    update_time DATETIME,
    KEY idx_user_phone (user_phone)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS PlatformType (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    platform_name VARCHAR(100),
    platform_url VARCHAR(255)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS UserPlatform (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    user_id VARCHAR(64),
    platform_id VARCHAR(64),
    create_time DATETIME,
    KEY idx_up_user (user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS TR_UserPlatformuser (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    user_id VARCHAR(64),
    platform_id VARCHAR(64),
    platform_username VARCHAR(100),
    platform_password VARCHAR(255)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS UserPlatformVehicle (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    user_platform_id VARCHAR(64),
    ter_no VARCHAR(64),
    vehicle_no VARCHAR(64),
    vin VARCHAR(64),
    create_time DATETIME,
    KEY idx_upv_up (user_platform_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS ServiceGear (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    gear_name VARCHAR(100),
    create_time DATETIME,
    update_time DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS TR_GearService (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    gear_id VARCHAR(64),
    service_id VARCHAR(64),
    service_url VARCHAR(255),
    quota_max INT,
    concurrent_max INT,
    KEY idx_gs_gear (gear_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS SysService (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    service_name VARCHAR(100),
    service_code VARCHAR(255),
    service_url VARCHAR(255),
    platform_type VARCHAR(8),
    quota_max INT,
    concurrent_max INT
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS UserApps (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    user_id VARCHAR(64),
    appid VARCHAR(64),
    app_name VARCHAR(100),
    app_desc VARCHAR(255),
    create_time DATETIME,
    update_time DATETIME,
    create_by VARCHAR(64),
    update_by VARCHAR(64),
    enable_flag INT,
    KEY idx_ua_user (user_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS SysGeneralCode (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    type VARCHAR(64),
    code VARCHAR(64),
    name VARCHAR(100),
    sort INT
) DEFAULT CHARSET = utf8mb4;
