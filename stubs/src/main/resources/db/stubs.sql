-- Tables of the stand-ins for the outside services (stubs/src/main/java). They hold what those
-- services would know: a test or a try inserts the rows, the stand-ins answer from them.

-- Device platform (device cloud, device SDK, base device services)

-- Devices bound to stores. group_id is the enterprise; is_* flags are 0 or 1.
CREATE TABLE IF NOT EXISTS stub_device_status (
    id INT NOT NULL PRIMARY KEY,
    device_name VARCHAR(128),
    mac VARCHAR(64),
    device_type VARCHAR(64),
    d_type INT,
    dep_id INT,
    group_id INT,
    capability VARCHAR(255),
    extend_capacity VARCHAR(255),
    start_time INT,
    end_time INT,
    pass_flow_use_dep_time_flag INT,
    is_passenger_flow INT NOT NULL DEFAULT 0,
    is_hotspot INT NOT NULL DEFAULT 0,
    is_cross_mirror INT NOT NULL DEFAULT 0,
    is_delete INT NOT NULL DEFAULT 0,
    KEY idx_stub_device_status_mac (mac)
) DEFAULT CHARSET = utf8mb4;

-- Cameras on the channels of an NVR; both ids are stub_device_status ids.
CREATE TABLE IF NOT EXISTS stub_nvr_channel (
    nvr_id INT NOT NULL,
    channel_id INT NOT NULL,
    device_status_id INT NOT NULL,
    PRIMARY KEY (nvr_id, channel_id)
) DEFAULT CHARSET = utf8mb4;

-- Commands sent to devices (configuration, snapshots, recordings, deletions), as received.
CREATE TABLE IF NOT EXISTS stub_device_command (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    command VARCHAR(64) NOT NULL,
    device_id INT,
    user_id INT,
    payload TEXT,
    create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    KEY idx_stub_device_command_device (device_id)
) DEFAULT CHARSET = utf8mb4;

-- Organisation

-- Stores. group_id is the enterprise; time_zone is the UTC offset in hours (-12..12).
CREATE TABLE IF NOT EXISTS stub_department (
    id INT NOT NULL PRIMARY KEY,
    name VARCHAR(128),
    shop_id INT,
    group_id INT,
    organize_id INT,
    status VARCHAR(32),
    time_zone INT,
    is_summer_time INT,
    real_summer_time_start DATETIME,
    real_summer_time_end DATETIME,
    create_time DATETIME,
    province_code VARCHAR(16),
    province_name VARCHAR(64),
    business_time TEXT COMMENT 'JSON array of business-time periods',
    KEY idx_stub_department_group (group_id)
) DEFAULT CHARSET = utf8mb4;

-- The stores each user may see.
CREATE TABLE IF NOT EXISTS stub_user_dep_privilege (
    user_id INT NOT NULL,
    dep_id INT NOT NULL,
    PRIMARY KEY (user_id, dep_id)
) DEFAULT CHARSET = utf8mb4;

-- Enterprises.
CREATE TABLE IF NOT EXISTS stub_enterprise_group (
    id INT NOT NULL PRIMARY KEY,
    name VARCHAR(128)
) DEFAULT CHARSET = utf8mb4;

-- The capabilities an enterprise has opened (EnterpriseCapability.CAPABILITY values).
CREATE TABLE IF NOT EXISTS stub_enterprise_capability (
    enterprise_id INT NOT NULL,
    capability INT NOT NULL,
    PRIMARY KEY (enterprise_id, capability)
) DEFAULT CHARSET = utf8mb4;

-- Figures reported by the program, one row a module and day.
CREATE TABLE IF NOT EXISTS stub_data_statistic (
    module VARCHAR(32) NOT NULL,
    stat_date DATE NOT NULL,
    new_dep_count INT,
    PRIMARY KEY (module, stat_date)
) DEFAULT CHARSET = utf8mb4;

-- Privilege

-- Users of an enterprise; is_super_admin is 0 or 1.
CREATE TABLE IF NOT EXISTS stub_user (
    id INT NOT NULL PRIMARY KEY,
    enterprise_id INT,
    user_name VARCHAR(128),
    is_super_admin INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

-- Hotspot

-- Hotspot maps of a store.
CREATE TABLE IF NOT EXISTS stub_hotspot_map (
    id INT NOT NULL PRIMARY KEY,
    dep_id INT,
    name VARCHAR(128),
    type INT,
    KEY idx_stub_hotspot_map_dep (dep_id)
) DEFAULT CHARSET = utf8mb4;

-- Hotspot devices placed on a map.
CREATE TABLE IF NOT EXISTS stub_hotspot_device (
    hotspot_map_id INT NOT NULL,
    device_id INT NOT NULL,
    device_name VARCHAR(128),
    PRIMARY KEY (hotspot_map_id, device_id)
) DEFAULT CHARSET = utf8mb4;

-- Product areas of hotspot devices.
CREATE TABLE IF NOT EXISTS stub_hotspot_product_area (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    device_id INT,
    is_delete INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;
