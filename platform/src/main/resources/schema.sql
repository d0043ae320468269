-- vehicle monitoring platform (belnemex_platform)

-- system management
CREATE TABLE IF NOT EXISTS sys_organization (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    name VARCHAR(100),
    parent_id VARCHAR(64),
    id_path VARCHAR(1000),
    org_level INT,
    logo_img_url VARCHAR(255),
    enable_flag VARCHAR(8) DEFAULT '1',
    create_time DATETIME,
    create_by VARCHAR(64),
    update_time DATETIME,
    update_by VARCHAR(64),
    KEY idx_org_parent (parent_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    user_name VARCHAR(100),
    password VARCHAR(64),
    show_name VARCHAR(100),
    phone VARCHAR(32),
    user_status VARCHAR(8) DEFAULT '1',
    user_type INT DEFAULT 0,
    enable_flag VARCHAR(8) DEFAULT '1',
    create_time DATETIME,
    create_by VARCHAR(64),
    update_time DATETIME,
    update_by VARCHAR(64),
    KEY idx_user_name (user_name)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_role (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    role_name VARCHAR(100),
    org_id VARCHAR(64),
    role_source VARCHAR(8),
    remark VARCHAR(255),
    enable_flag VARCHAR(8) DEFAULT '1',
    create_time DATETIME,
    create_by VARCHAR(64),
    update_time DATETIME,
    update_by VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

-- type: 1 menu, 3 terminal-parameter entry (terminal parameter settings)
CREATE TABLE IF NOT EXISTS sys_permission (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    parent_id VARCHAR(64),
    name VARCHAR(100),
    url VARCHAR(255),
    icon VARCHAR(100),
    type VARCHAR(8),
    sort_num INT,
    enable_flag VARCHAR(8) DEFAULT '1'
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tr_user_role (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    sys_user_id VARCHAR(64),
    sys_role_id VARCHAR(64),
    role_source VARCHAR(8),
    create_time DATETIME,
    KEY idx_ur_user (sys_user_id),
    KEY idx_ur_role (sys_role_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tr_user_organization (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    sys_user_id VARCHAR(64),
    sys_organization_id VARCHAR(64),
    create_time DATETIME,
    KEY idx_uo_user (sys_user_id),
    KEY idx_uo_org (sys_organization_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tr_role_permission (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    sys_role_id VARCHAR(64),
    sys_permission_id VARCHAR(64),
    create_time DATETIME,
    KEY idx_rp_role (sys_role_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_org_group (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    group_name VARCHAR(100),
    org_id VARCHAR(64),
    remark VARCHAR(255),
    enable_flag VARCHAR(8) DEFAULT '1',
    create_time DATETIME,
    create_by VARCHAR(64),
    update_time DATETIME,
    update_by VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tr_user_group (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    user_id VARCHAR(64),
    group_id VARCHAR(64),
    KEY idx_ug_group (group_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tr_vehicle_group (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    vid VARCHAR(64),
    group_id VARCHAR(64),
    KEY idx_vg_group (group_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_log_info (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    operate_module VARCHAR(100),
    operate_type VARCHAR(100),
    operate_detail TEXT,
    user_id VARCHAR(64),
    user_name VARCHAR(100),
    org_id VARCHAR(64),
    id_path VARCHAR(1000),
    ip VARCHAR(64),
    create_time DATETIME
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_access (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    user_id VARCHAR(64),
    user_name VARCHAR(100),
    vid VARCHAR(64),
    operation VARCHAR(255),
    ip VARCHAR(64),
    create_time DATETIME,
    KEY idx_ua_vid (vid)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS sys_operate_module (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    module_name VARCHAR(100),
    sort_num INT
) DEFAULT CHARSET = utf8mb4;

-- the platform root organization
INSERT IGNORE INTO sys_organization (id, name, parent_id, id_path, org_level, enable_flag, create_time)
VALUES ('1', '示例公司', '0', '#1#', 1, '1', NOW());

-- the operation-log modules (the texts the log aspect records)
INSERT IGNORE INTO sys_operate_module (id, module_name, sort_num) VALUES
('m01', '登录', 1),
('m02', '账号管理', 2),
('m03', '角色管理', 3),
('m04', '机构管理', 4),
('m05', '分组管理', 5),
('m06', '车辆管理', 6),
('m07', '车型管理', 7),
('m08', '终端管理', 8),
('m09', 'sim卡管理', 9),
('m10', '车辆绑定', 10),
('m11', '车辆调配', 11),
('m12', '车辆监控', 12),
('m13', '丢失管理', 13),
('m14', '车主信息', 14),
('m15', '会员管理', 15),
('m16', '保险管理', 16),
('m17', '订单管理', 17),
('m18', '维修站管理', 18),
('m19', '站内消息', 19),
('m20', '离线统计', 20);

-- the system-management menus (type 1 menu, type 3 marks a terminal-parameter entry)
INSERT IGNORE INTO sys_permission (id, parent_id, name, url, type, sort_num, enable_flag) VALUES
('p10', '-1', '系统管理', '', '1', 10, '1'),
('p11', 'p10', '账号管理', '/user', '1', 1, '1'),
('p12', 'p10', '角色管理', '/role', '1', 2, '1'),
('p13', 'p10', '机构管理', '/organization', '1', 3, '1'),
('p14', 'p10', '分组管理', '/orgGroup', '1', 4, '1'),
('p15', 'p10', '操作日志', '/logInfo', '1', 5, '1');

-- vehicles
CREATE TABLE IF NOT EXISTS tb_vehicle (
    id VARCHAR(64) NOT NULL,
    vin VARCHAR(255),
    vehicle_number VARCHAR(255),
    vehicle_model_id VARCHAR(64),
    org_id VARCHAR(64),
    status INT,
    init_milage DOUBLE,
    service_expiration_time DATETIME,
    insurance_expiration_time DATETIME,
    registration_time DATETIME,
    vehicle_property VARCHAR(255),
    create_time DATETIME,
    update_time DATETIME,
    create_user VARCHAR(255),
    update_user VARCHAR(255),
    enable_flag VARCHAR(255),
    PRIMARY KEY (id),
    KEY idx_vehicle_vin (vin)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_terminal (
    id VARCHAR(64) NOT NULL,
    did VARCHAR(255),
    org_id VARCHAR(64),
    ter_type VARCHAR(255),
    agreement_type VARCHAR(255),
    create_time DATETIME,
    update_time DATETIME,
    create_user VARCHAR(255),
    update_user VARCHAR(255),
    enable_flag VARCHAR(255),
    PRIMARY KEY (id),
    KEY idx_terminal_did (did)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tr_vehicle_terminal (
    id VARCHAR(64) NOT NULL,
    vehicle_id VARCHAR(64),
    terminal_id VARCHAR(64),
    create_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_change_terminal (
    id VARCHAR(64) NOT NULL,
    vehicle_id VARCHAR(64),
    org_id VARCHAR(64),
    old_did VARCHAR(255),
    new_did VARCHAR(255),
    new_terminal_id VARCHAR(64),
    change_time DATETIME,
    type INT,
    create_user VARCHAR(255),
    create_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_vehicle_model (
    id VARCHAR(64) NOT NULL,
    name VARCHAR(255),
    car_body_flat VARCHAR(255),
    create_time DATETIME,
    update_time DATETIME,
    drive_motor_cooling_type VARCHAR(255),
    drive_motor_arrangement_type_location VARCHAR(255),
    drive_motor_setup_number INT,
    drive_motor_rated_torque INT,
    drive_motor_rated_speed INT,
    drive_motor_rated_power INT,
    drive_motor_type VARCHAR(255),
    save_energy_type VARCHAR(255),
    vehicle_type VARCHAR(255),
    voltage VARCHAR(255),
    max_speed INT,
    driving_range INT,
    vehicle_brand VARCHAR(255),
    org_id VARCHAR(64),
    level VARCHAR(255),
    motor_number INT,
    bat_maintenance_days INT,
    img_url VARCHAR(255),
    create_user VARCHAR(255),
    update_user VARCHAR(255),
    enable_flag VARCHAR(255),
    vehicle_property VARCHAR(255),
    drive_motor_model VARCHAR(255),
    battery_group_rated_energy INT,
    battery_group_rated_voltage INT,
    vehicle_model_code VARCHAR(255),
    configurate_code VARCHAR(255),
    color VARCHAR(255),
    rated_passenger INT,
    can_agreement_id VARCHAR(64),
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_vehicle_info (
    vehicle_model_id VARCHAR(64) NOT NULL,
    total_mass INT,
    curb_weight INT,
    outline_size INT,
    outline_width INT,
    outline_height INT,
    transmission_system VARCHAR(255),
    km_acceleration INT,
    power_consumption INT,
    fast_charging_ratio VARCHAR(255),
    battery_energy_density INT,
    fuel_consumption INT,
    motor_rated_power INT,
    fuel_cell_efficiency INT,
    motor_rated_speed INT,
    tonnes_electricity INT,
    motor_rated_torque INT,
    oil_saving_rate VARCHAR(255),
    battery_power INT,
    power_consume_rate INT,
    system_model VARCHAR(255),
    system_manufacturer VARCHAR(255),
    motor_model VARCHAR(255),
    evc_model VARCHAR(255),
    evc_manufacturer VARCHAR(255),
    chassis_model VARCHAR(255),
    chassis_manufacturer VARCHAR(255),
    rated_voltage INT,
    rated_current INT,
    total_energy INT,
    energy_storage_company VARCHAR(255),
    energy_density INT,
    power_density INT,
    capacity_density INT,
    energy_storage_model VARCHAR(255),
    max_charging_capacity VARCHAR(255),
    max_charging_current INT,
    max_charging_voltage INT,
    max_temperature INT,
    charge_cycle_times INT,
    number INT,
    total_electricity INT,
    energy_rated_voltage INT,
    rated_capacity INT,
    rated_total_mass INT,
    rated_output_current INT,
    series_parallel_mode VARCHAR(255),
    battery_manufacturer VARCHAR(255),
    motor_controller_manufacturer VARCHAR(255),
    motor_manufacturer VARCHAR(255),
    PRIMARY KEY (vehicle_model_id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_battery_bag (
    id VARCHAR(64) NOT NULL,
    battery_code VARCHAR(255),
    battery_model VARCHAR(255),
    battery_monomer_count INT,
    battery_seeker_count INT,
    battery_total_count INT,
    vehicle_id VARCHAR(64),
    electric_control_code VARCHAR(255),
    motor_code VARCHAR(255),
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_simcard (
    id VARCHAR(64) NOT NULL,
    sim_no VARCHAR(255),
    iccid VARCHAR(255),
    org_id VARCHAR(64),
    tb_sim_setmeal_id VARCHAR(64),
    create_time DATETIME,
    update_time DATETIME,
    create_user VARCHAR(255),
    update_user VARCHAR(255),
    enable_flag VARCHAR(255),
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_sim_setmeal (
    id VARCHAR(64) NOT NULL,
    package_name VARCHAR(255),
    package_fee DOUBLE,
    package_type VARCHAR(255),
    operators_name VARCHAR(255),
    description VARCHAR(255),
    month_flow VARCHAR(255),
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tr_terminal_simcard (
    id VARCHAR(64) NOT NULL,
    terminal_id VARCHAR(64),
    simcard_id VARCHAR(64),
    create_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_send_command_history (
    id VARCHAR(64) NOT NULL,
    did VARCHAR(255),
    vin VARCHAR(255),
    org_id VARCHAR(64),
    type VARCHAR(255),
    param VARCHAR(255),
    param_name VARCHAR(255),
    paramset_no VARCHAR(255),
    send_status VARCHAR(255),
    execute_count VARCHAR(255),
    create_user VARCHAR(255),
    create_time DATETIME,
    update_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_vehicle_lose (
    id VARCHAR(64) NOT NULL,
    vehicle_id VARCHAR(64),
    did_status VARCHAR(255),
    last_address VARCHAR(255),
    last_heart_time DATETIME,
    lose_time DATETIME,
    lose_status VARCHAR(255),
    create_user VARCHAR(255),
    create_time DATETIME,
    update_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_agreement_group (
    id VARCHAR(64) NOT NULL,
    group_name VARCHAR(255),
    description VARCHAR(255),
    org_id VARCHAR(64),
    enable VARCHAR(255),
    create_by VARCHAR(255),
    update_by VARCHAR(255),
    create_time DATETIME,
    update_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_agreement_group_info (
    id VARCHAR(64) NOT NULL,
    group_name VARCHAR(255),
    group_sn INT,
    agreement_id VARCHAR(64),
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_agreement_group_outfield (
    id VARCHAR(64) NOT NULL,
    outfield_name VARCHAR(255),
    outfield_sn INT,
    unit VARCHAR(255),
    group_info_id VARCHAR(64),
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_vehicle_owner (
    id VARCHAR(64) NOT NULL,
    owner_name VARCHAR(255),
    mobile VARCHAR(255),
    urgent_mobile VARCHAR(255),
    address VARCHAR(255),
    org_id VARCHAR(64),
    create_by VARCHAR(255),
    update_by VARCHAR(255),
    create_date DATETIME,
    update_date DATETIME,
    enable_flag INT,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tr_vehicle_owner (
    owner_id VARCHAR(64),
    vid VARCHAR(255),
    PRIMARY KEY (owner_id, vid)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tb_push_message (
    id VARCHAR(64) NOT NULL,
    member_id VARCHAR(64),
    member_phone VARCHAR(255),
    vin VARCHAR(255),
    did VARCHAR(255),
    title VARCHAR(255),
    content TEXT,
    push_type VARCHAR(255),
    push_status VARCHAR(255),
    org_id VARCHAR(64),
    push_time DATETIME,
    create_time DATETIME,
    PRIMARY KEY (id)
) DEFAULT CHARSET = utf8mb4;

-- operations
CREATE TABLE IF NOT EXISTS tb_member (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    phone VARCHAR(32),
    password VARCHAR(64),
    user_type VARCHAR(64),
    name VARCHAR(64),
    email VARCHAR(128),
    idno VARCHAR(32),
    brithday VARCHAR(16),
    status INT DEFAULT 0,
    org_id VARCHAR(64),
    create_time VARCHAR(32),
    enable_flag CHAR(1) DEFAULT '1'
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS tb_member_vehicle (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    member_id VARCHAR(64),
    vehicle_id VARCHAR(64),
    vin VARCHAR(64),
    member_phone VARCHAR(32),
    vehicle_name VARCHAR(128),
    did VARCHAR(64),
    vehicle_buydate VARCHAR(32),
    vehicle_buyaddr VARCHAR(255),
    parent_id VARCHAR(64),
    vehicle_status INT DEFAULT 0,
    member_permission INT DEFAULT 0,
    member_role INT DEFAULT 0,
    role VARCHAR(32),
    member_status VARCHAR(32),
    due_time VARCHAR(32),
    sim_status VARCHAR(32),
    enable_flag CHAR(1) DEFAULT '1',
    binding_status INT DEFAULT 0,
    org_id VARCHAR(64),
    channel_no VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS tb_channel (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    channel_no VARCHAR(64),
    channel_name VARCHAR(128),
    sms_no VARCHAR(64),
    org_id VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS tb_insurance (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    vehicle_id VARCHAR(64),
    vin VARCHAR(64),
    did VARCHAR(64),
    status INT,
    build_time VARCHAR(32),
    effective_time VARCHAR(32),
    expiration_time VARCHAR(32),
    org_id VARCHAR(64),
    enable_flag CHAR(1) DEFAULT '1'
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS tb_insurance_log (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    insurance_id VARCHAR(64),
    vin VARCHAR(64),
    operate_type VARCHAR(32),
    operate_user VARCHAR(64),
    operate_time VARCHAR(32)
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS tb_maintence_station (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    station_name VARCHAR(128),
    telephone VARCHAR(32),
    phone_number VARCHAR(32),
    address VARCHAR(255),
    org_id VARCHAR(64),
    build_time DATETIME,
    update_time DATETIME,
    enable_flag CHAR(1) DEFAULT '1'
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS tb_instation_message (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    org_id VARCHAR(64),
    title VARCHAR(255),
    content TEXT,
    is_read CHAR(1) DEFAULT '0',
    read_time DATETIME,
    create_time DATETIME,
    update_time DATETIME,
    enable_flag CHAR(1) DEFAULT '1'
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS tb_startup_page (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    title VARCHAR(255),
    pic_path VARCHAR(255),
    create_time DATETIME,
    update_time DATETIME,
    enable_flag CHAR(1) DEFAULT '1'
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS tb_message_manage (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    message_type VARCHAR(8),
    channel_number VARCHAR(64),
    title VARCHAR(255),
    content TEXT,
    pic_path VARCHAR(255),
    create_time DATETIME,
    update_time DATETIME,
    enable_flag CHAR(1) DEFAULT '1'
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS tb_member_message (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    message_id VARCHAR(64),
    member_id VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS tb_pay_log (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    order_no VARCHAR(64),
    vehicle_id VARCHAR(64),
    vin VARCHAR(64),
    member_phone VARCHAR(32),
    amount VARCHAR(32),
    pay_type VARCHAR(32),
    pay_status VARCHAR(32),
    pay_time VARCHAR(32),
    org_id VARCHAR(64),
    enable_flag CHAR(1) DEFAULT '1'
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS tb_vehicle_fence (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    name VARCHAR(128),
    org_id VARCHAR(64),
    coordinate TEXT,
    fence_type VARCHAR(8),
    in_out_type VARCHAR(8),
    enable_flag CHAR(1) DEFAULT '1',
    create_by VARCHAR(64),
    create_time DATETIME,
    update_by VARCHAR(64),
    update_time DATETIME
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS tr_vehicle_fence (
    fence_id VARCHAR(64) NOT NULL,
    vid VARCHAR(64) NOT NULL
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS tb_vehicle_fence_notice (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    fence_id VARCHAR(64),
    fence_name VARCHAR(128),
    did VARCHAR(64),
    vin VARCHAR(64),
    in_out_type VARCHAR(8),
    coordinate VARCHAR(64),
    notice_time VARCHAR(32),
    org_id VARCHAR(64)
) DEFAULT CHARSET = utf8mb4;

-- statistics
-- offline statistics: the offline-day threshold set per organisation
CREATE TABLE IF NOT EXISTS tb_vehicle_offline_stat_set (
    org_id VARCHAR(64) NOT NULL PRIMARY KEY,
    stat_date_num INT NOT NULL,
    update_time DATETIME
) DEFAULT CHARSET = utf8mb4;
-- vehicle distribution: the province and city of each vehicle's last position
CREATE TABLE IF NOT EXISTS tb_vehicle_location (
    vid VARCHAR(64) NOT NULL PRIMARY KEY,
    province VARCHAR(64),
    city VARCHAR(64),
    address VARCHAR(255),
    gps_time VARCHAR(14),
    update_time DATETIME
) DEFAULT CHARSET = utf8mb4;
