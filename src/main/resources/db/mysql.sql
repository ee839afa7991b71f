-- MySQL schema of the passenger back end: one table per MyBatis-Plus entity (@TableName) of
-- com.teldatro.passenger.model and pojo.bo.PassengerFlow. Columns are the snake_case names of the
-- entity fields (mapUnderscoreToCamelCase is on). Every statement is CREATE TABLE IF NOT EXISTS,
-- so loading the file again changes nothing.

-- ActionModel
CREATE TABLE IF NOT EXISTS passenger_action (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    session_id VARCHAR(255),
    record_time DATETIME,
    dep_id INT,
    device_group_id INT,
    mac VARCHAR(255),
    product_type INT,
    action_name VARCHAR(255)
);

-- ClerkSecondJudgeResultModel
CREATE TABLE IF NOT EXISTS passenger_clerk_second_judge_result (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    session_id VARCHAR(255),
    record_date DATETIME,
    dep_id INT
);

-- CorrectContentModel
CREATE TABLE IF NOT EXISTS passenger_correct_content (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    mac VARCHAR(255),
    fast_uuid VARCHAR(255)
);

-- CustomerGroupPushModel
CREATE TABLE IF NOT EXISTS passenger_customer_group_push (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    enterprise_id INT,
    dep_id INT,
    record_time DATETIME,
    real_time DATETIME
);

-- DepBaseMapComposeConfigModel
CREATE TABLE IF NOT EXISTS passenger_dep_base_map_compose_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    base_map_id INT,
    compose_id INT,
    type INT,
    points TEXT,
    dep_id INT,
    enterprise_id INT,
    creator_id INT,
    create_time DATETIME
);

-- DepBaseMapConfigModel
CREATE TABLE IF NOT EXISTS passenger_dep_base_map_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    pic VARCHAR(1024),
    dep_id INT,
    enterprise_id INT,
    hotspot_map_id INT,
    creator_id INT,
    create_time DATETIME
);

-- DepBaseMapHotConfigModel
CREATE TABLE IF NOT EXISTS passenger_dep_base_map_hot_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    base_map_id INT,
    hot_device_id INT,
    points TEXT,
    dep_id INT,
    enterprise_id INT,
    creator_id INT,
    create_time DATETIME
);

-- DepBaseMapMainAreaDeviceConfigModel
CREATE TABLE IF NOT EXISTS passenger_dep_base_map_main_area_device_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    base_map_id INT,
    main_area_device_id INT,
    points TEXT,
    dep_id INT,
    enterprise_id INT,
    creator_id INT,
    create_time DATETIME
);

-- DepBaseMapProductConfigModel
CREATE TABLE IF NOT EXISTS passenger_dep_base_map_product_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    base_map_id INT,
    product_area_id INT,
    points TEXT,
    dep_id INT,
    enterprise_id INT,
    creator_id INT,
    create_time DATETIME
);

-- DepCommonConfigModel
CREATE TABLE IF NOT EXISTS passenger_dep_common_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dep_id INT,
    enterprise_id INT,
    config_key VARCHAR(255),
    config_value TEXT,
    enable_enterprise TINYINT(1),
    create_user_id INT,
    create_time DATETIME,
    update_user_id INT,
    update_time DATETIME
);

-- DepComposeConfigModel
CREATE TABLE IF NOT EXISTS passenger_dep_compose_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    enterprise_id INT,
    dep_id INT,
    compose_name VARCHAR(255),
    field_ids TEXT,
    type INT,
    is_delete TINYINT(1),
    update_time DATETIME
);

-- DepDictConfigModel
CREATE TABLE IF NOT EXISTS passenger_dep_dict_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    valid_flow_stay_time INT,
    hold_stay_time INT,
    wandering_left_stay_time INT,
    wandering_right_stay_time INT,
    like_left_stay_time INT,
    like_right_stay_time INT,
    want_buy_left_stay_time INT,
    want_buy_right_stay_time INT,
    dep_id INT,
    enterprise_id INT
);

-- DeviceCorrectModel
CREATE TABLE IF NOT EXISTS passenger_device_correct (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    mac VARCHAR(255),
    is_enable TINYINT(1)
);

-- DeviceFlowTagModel
CREATE TABLE IF NOT EXISTS passenger_device_flow_tag (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    device_id INT,
    tag_id INT,
    is_delete INT,
    is_primary_port INT,
    dep_id INT,
    mac VARCHAR(255),
    data_type INT,
    create_time DATETIME,
    create_user_id INT,
    device_name VARCHAR(255),
    operate_type INT,
    product_id INT,
    delete_time DATETIME,
    device_group_id INT
);

-- DeviceGroupModel
CREATE TABLE IF NOT EXISTS passenger_device_group (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dep_id INT,
    name VARCHAR(255),
    group_type INT NOT NULL DEFAULT 0,
    master_mac VARCHAR(255),
    is_delete TINYINT(1) NOT NULL DEFAULT 0,
    KEY idx_device_group_master_mac (master_mac),
    KEY idx_device_group_dep (dep_id)
);

-- DeviceOccupancyRegional5minModel
CREATE TABLE IF NOT EXISTS is_device_occupancy_regional_5min (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    regional_plan_id INT,
    time_point DATETIME,
    is_occupied TINYINT(1),
    occupants INT,
    device_id INT,
    dep_id INT,
    enterprise_id INT,
    create_time DATETIME,
    total_stay_time BIGINT,
    total_passenger_flow INT,
    time_occupancy_desc TEXT,
    occupancy_seconds INT,
    table_turnover_count INT,
    version_num INT,
    UNIQUE KEY uk_occupancy_5min_plan_time (regional_plan_id, time_point),
    KEY idx_occupancy_5min_time (time_point)
);

-- DeviceProductAreaModel
CREATE TABLE IF NOT EXISTS passenger_device_product_area (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    device_id INT,
    device_name VARCHAR(255),
    mac VARCHAR(255),
    dep_id INT,
    product_id INT,
    product_type INT,
    product_name VARCHAR(255),
    tag_id INT,
    creator_id INT,
    create_time DATETIME,
    is_delete TINYINT(1) NOT NULL DEFAULT 0,
    delete_user_id INT,
    delete_time DATETIME,
    update_user_id INT,
    update_time DATETIME,
    hotspot_area_id INT,
    info_pub_mac VARCHAR(255),
    shelf_id INT,
    enable_touch TINYINT(1),
    KEY idx_device_product_area_device (device_id),
    KEY idx_device_product_area_dep (dep_id)
);

-- DwellTimeHourlyModel
CREATE TABLE IF NOT EXISTS passenger_dwell_time_hourly (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dep_id INT,
    record_time DATETIME,
    sum_dwell_time BIGINT,
    start_pax_in_store INT,
    sum_pax_in_store INT,
    avg_dwell_time INT,
    in_count INT,
    out_count INT,
    stats_start_time DATETIME,
    stats_end_time DATETIME
);

-- ExhibitUploadModel
CREATE TABLE IF NOT EXISTS exhibit_upload (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    enterprise_id INT,
    dep_id INT,
    nvr_mac VARCHAR(255),
    record_time DATETIME,
    flow_num INT,
    male_num INT,
    female_num INT,
    youth_num INT,
    middle_age_num INT,
    middle_old_num INT,
    elderly_num INT,
    area_flow_num INT
);

-- ExhibitUploadStayTimeModel
CREATE TABLE IF NOT EXISTS exhibit_upload_stay_time (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    track_id INT,
    stay_time INT,
    record_time DATETIME,
    nvr_mac VARCHAR(255),
    dep_id INT,
    enterprise_id INT
);

-- FilaPushTimePointModel
CREATE TABLE IF NOT EXISTS passenger_fila_push_time_point (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dep_id INT,
    record_time DATETIME,
    real_time DATETIME
);

-- FlowPicModel
CREATE TABLE IF NOT EXISTS passenger_flow_pic (
    id BIGINT AUTO_INCREMENT PRIMARY KEY
);

-- FlowTrackIdModel
CREATE TABLE IF NOT EXISTS passenger_flow_track_id (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    passenger_flow_id BIGINT,
    mac VARCHAR(255),
    record_time DATETIME,
    track_id VARCHAR(255),
    is_delete TINYINT(1),
    is_included TINYINT(1)
);

-- GroupDeviceFlowCountConfigModel
CREATE TABLE IF NOT EXISTS passenger_group_device_flow_count_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dep_id INT,
    device_group_id INT,
    group_device_id INT,
    group_name VARCHAR(255),
    group_type INT,
    master_mac VARCHAR(255),
    channel_id INT,
    device_id INT,
    mac VARCHAR(255),
    is_slave_add TINYINT(1),
    slave_mac VARCHAR(255),
    is_count_enabled TINYINT(1),
    remark VARCHAR(255),
    is_delete TINYINT(1) NOT NULL DEFAULT 0,
    creator_id INT,
    create_time DATETIME,
    update_user_id INT,
    update_time DATETIME,
    KEY idx_flow_count_config_master_mac (master_mac),
    KEY idx_flow_count_config_device (device_id)
);

-- GroupDeviceModel
CREATE TABLE IF NOT EXISTS passenger_group_device (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    device_group_id INT,
    device_id INT,
    mac VARCHAR(255),
    channel_id INT,
    is_delete TINYINT(1) NOT NULL DEFAULT 0,
    is_slave_add TINYINT(1) NOT NULL DEFAULT 0,
    slave_mac VARCHAR(255),
    KEY idx_group_device_group (device_group_id),
    KEY idx_group_device_device (device_id)
);

-- IsSystemOnceTaskModel
CREATE TABLE IF NOT EXISTS is_system_once_task (
    id BIGINT AUTO_INCREMENT PRIMARY KEY
);

-- NewClerkSecondJudgeResultModel
CREATE TABLE IF NOT EXISTS passenger_new_clerk_second_judge_result (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    session_id VARCHAR(255),
    record_date DATETIME,
    dep_id INT
);

-- NewDepartmentModel
CREATE TABLE IF NOT EXISTS passenger_new_department (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dep_id INT,
    first_record_date DATETIME,
    last_record_date DATETIME
);

-- NewDepartmentUpdateDateModel
CREATE TABLE IF NOT EXISTS passenger_new_department_update_date (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_date DATETIME
);

-- OccupancyCombinationAreaModel
CREATE TABLE IF NOT EXISTS is_occupancy_combination_area (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    combination_id INT,
    regional_plan_id INT,
    product_area_id INT,
    area_type INT,
    is_delete TINYINT(1),
    create_by INT,
    create_at DATETIME,
    update_by INT,
    update_at DATETIME
);

-- OccupancyRegionalCombinationModel
CREATE TABLE IF NOT EXISTS is_occupancy_regional_combination (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    virtual_space_id INT,
    name VARCHAR(255),
    left_coords DOUBLE,
    top_coords DOUBLE,
    width DOUBLE,
    height DOUBLE,
    is_delete TINYINT(1),
    create_by INT,
    create_at DATETIME,
    update_by INT,
    update_at DATETIME
);

-- OccupancyRegionalHourlyModel
CREATE TABLE IF NOT EXISTS passenger_occupancy_regional_hourly (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    regional_plan_id INT,
    device_id INT,
    dep_id INT,
    enterprise_id INT,
    time_point DATETIME,
    total_stay_time BIGINT,
    total_passenger_flow INT,
    time_occupancy_desc TEXT,
    occupancy_seconds INT,
    table_turnover_count INT,
    version_num INT,
    UNIQUE KEY uk_occupancy_hourly_plan_time (regional_plan_id, time_point),
    KEY idx_occupancy_hourly_dep_time (dep_id, time_point)
);

-- OccupancyRegionalPlanModel
CREATE TABLE IF NOT EXISTS is_occupancy_regional_plan (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    regional_plan_name VARCHAR(255),
    points TEXT,
    regulation INT,
    is_occupied TINYINT(1),
    device_id INT,
    dep_id INT,
    enterprise_id INT,
    is_del INT,
    create_time DATETIME,
    update_time DATETIME
);

-- OccupancyVirtualSpaceModel
CREATE TABLE IF NOT EXISTS is_device_regional_plan_virtual_space (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    virtual_space_name VARCHAR(255),
    virtual_space_pic VARCHAR(1024),
    device_id INT,
    dep_id INT,
    is_del INT,
    create_time DATETIME,
    update_time DATETIME
);

-- OccupancyVirtualSpacePointsModel
CREATE TABLE IF NOT EXISTS is_device_occupancy_virtual_space_points (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    regional_plan_id INT,
    virtual_space_points TEXT,
    caption_points TEXT,
    virtual_space_id INT,
    create_time DATETIME,
    update_time DATETIME,
    is_del INT,
    is_del_pre INT
);

-- PassLineConfigModel
CREATE TABLE IF NOT EXISTS passenger_pass_line_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    device_id INT,
    is_delete TINYINT(1)
);

-- PassengerAgeMapping
CREATE TABLE IF NOT EXISTS passenger_age_mapping (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    device_age_start INT,
    device_age_end INT,
    adjust_age_start INT,
    adjust_age_end INT,
    created_id INT,
    created_at DATETIME,
    updated_at DATETIME,
    updated_id INT,
    enterprise_id INT
);

-- PassengerCommonConfigModel
CREATE TABLE IF NOT EXISTS passenger_common_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    enterprise_id INT,
    config_key VARCHAR(255),
    config_value TEXT
);

-- PassengerFixDataModel
CREATE TABLE IF NOT EXISTS passenger_fix_data (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    operate_id INT,
    time DATETIME,
    flow INT,
    initial_flow INT,
    type INT,
    is_revert TINYINT(1)
);

-- PassengerFixOperateModel
CREATE TABLE IF NOT EXISTS passenger_fix_operate (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dep_id INT,
    dep_name VARCHAR(255),
    mac VARCHAR(255),
    device_name VARCHAR(255),
    user_id INT,
    user_name VARCHAR(255),
    operate_time DATETIME,
    operate_date DATETIME,
    operate_type INT,
    add_count INT,
    reduce_count INT,
    fix_count INT,
    product_id INT,
    product_name VARCHAR(255)
);

-- PersonStayTimeConfigModel
CREATE TABLE IF NOT EXISTS passenger_person_stay_time_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    enterprise_id INT,
    dep_id INT,
    weekday_dep_stay_minute INT,
    weekday_area_stay_minute INT,
    weekend_holiday_dep_stay_minute INT,
    weekend_holiday_area_stay_minute INT,
    is_delete TINYINT(1),
    creator_id INT,
    create_time DATETIME,
    updater_id INT,
    update_time DATETIME
);

-- ProductAreaTouchAreaConfigModel
CREATE TABLE IF NOT EXISTS passenger_product_area_touch_area_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dep_id INT,
    product_area_id INT,
    touch_id INT,
    is_delete TINYINT(1),
    creator_id INT,
    create_time DATETIME,
    delete_user_id INT,
    delete_time DATETIME
);

-- ProductModel
CREATE TABLE IF NOT EXISTS passenger_product (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    product_type INT,
    enterprise_id INT,
    is_delete TINYINT(1) NOT NULL DEFAULT 0,
    delete_time DATETIME,
    delete_user_id INT,
    creator_id INT,
    create_time DATETIME,
    update_user_id INT,
    update_time DATETIME,
    can_delete TINYINT(1)
);

-- ProductTouchModel
CREATE TABLE IF NOT EXISTS passenger_product_touch (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dep_id INT,
    product_area_id INT,
    touch_num INT,
    record_time DATETIME
);

-- ProvinceDepPeopleDataModel
CREATE TABLE IF NOT EXISTS faux_province_dep_people_data (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dep_id INT,
    dep_name VARCHAR(255),
    province_code VARCHAR(255),
    province_name VARCHAR(255),
    start_time DATETIME,
    end_time DATETIME,
    people_num INT,
    occupancy_rate DOUBLE,
    table_over_rate DOUBLE,
    regional_plan_num INT
);

-- PushTargetFilterModel
CREATE TABLE IF NOT EXISTS passenger_push_target_filter (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    task_id INT,
    dep_id INT
);

-- PushTaskModel
CREATE TABLE IF NOT EXISTS passenger_push_task (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    task_index INT,
    has_primary_age TINYINT(1),
    has_duplicated_flow TINYINT(1),
    task_type INT,
    enterprise_id INT,
    cyc_minute INT,
    current_limiting INT,
    is_delete TINYINT(1)
);

-- PushTaskTableFieldModel
CREATE TABLE IF NOT EXISTS passenger_push_task_table_field (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    table_id INT,
    name VARCHAR(255),
    field_index INT
);

-- PushTaskTableModel
CREATE TABLE IF NOT EXISTS passenger_push_task_table (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    task_id INT,
    table_index INT,
    push_url VARCHAR(1024),
    header_json_str TEXT,
    age_config_type INT
);

-- PushTimePointModel
CREATE TABLE IF NOT EXISTS passenger_push_time_point (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dep_id INT,
    record_time DATETIME,
    real_time DATETIME,
    task_id INT,
    delay_sec INT,
    current_limiting INT
);

-- ShopDailyDataBindPointConfigModel
CREATE TABLE IF NOT EXISTS passenger_shop_daily_data_bind_point_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY
);

-- ShopFlowTagModel
CREATE TABLE IF NOT EXISTS passenger_shop_flow_tag (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dept_id INT,
    enterprise_id INT,
    name VARCHAR(255),
    is_delete INT DEFAULT 0,
    pid INT,
    can_delete INT,
    is_primary_port INT DEFAULT 0,
    tag_type INT DEFAULT 0,
    KEY idx_shop_flow_tag_dept (dept_id),
    KEY idx_shop_flow_tag_pid (pid)
);

-- StayTimeDailyPointModel
CREATE TABLE IF NOT EXISTS passenger_stay_time_daily_point (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    enterprise_id INT,
    dep_id INT,
    tag_id INT,
    record_date DATETIME,
    real_date DATETIME
);

-- StayTimeHourlyPointModel
CREATE TABLE IF NOT EXISTS passenger_stay_time_hourly_point (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    enterprise_id INT,
    dep_id INT,
    tag_id INT,
    record_time DATETIME,
    real_time DATETIME
);

-- StayTimeTimePointModel
CREATE TABLE IF NOT EXISTS passenger_stay_time_time_point (
    id BIGINT AUTO_INCREMENT PRIMARY KEY
);

-- TouchAreaConfigModel
CREATE TABLE IF NOT EXISTS passenger_touch_area_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    touch_name VARCHAR(255),
    device_id INT,
    dep_id INT,
    enterprise_id INT,
    is_delete TINYINT(1),
    creator_id INT,
    create_time DATETIME,
    update_user_id INT,
    update_time DATETIME,
    delete_user_id INT,
    delete_time DATETIME
);

-- TouchAreaDetailModel
CREATE TABLE IF NOT EXISTS passenger_touch_area_detail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dep_id INT,
    touch_id INT,
    touch_num INT,
    record_time DATETIME,
    is_on_business_time INT
);

-- ValidPassConfigDetailModel
CREATE TABLE IF NOT EXISTS passenger_valid_pass_config_detail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    valid_pass_config_id BIGINT,
    from_time VARCHAR(255),
    to_time VARCHAR(255),
    from_age INT,
    to_age INT
);

-- ValidPassConfigModel
CREATE TABLE IF NOT EXISTS passenger_valid_pass_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    enterprise_id INT,
    dep_id INT,
    stay_time INT,
    is_delete TINYINT(1)
);

-- PassengerFlow
CREATE TABLE IF NOT EXISTS passenger_flow (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dep_id INT,
    mac VARCHAR(255),
    record_time DATETIME,
    in_count1 INT,
    out_count1 INT,
    group_id INT,
    tag_id INT,
    is_on_business_time TINYINT(1),
    gender INT,
    age INT,
    direction VARCHAR(255),
    is_valid TINYINT(1),
    batch_flow_id BIGINT,
    face_id VARCHAR(255),
    record_num INT,
    stay_time BIGINT,
    leave_time DATETIME,
    batch_num INT,
    batch_relation INT,
    product_id INT,
    tag_type INT,
    action_duration BIGINT,
    version INT,
    flow_id VARCHAR(255),
    device_id INT,
    leave_time_of_date DATETIME,
    accessory VARCHAR(255),
    up_body VARCHAR(255),
    low_body VARCHAR(255),
    shoes INT,
    up_color INT,
    low_color INT,
    style INT,
    total_count INT,
    male_count INT,
    female_count INT,
    cross_direction INT,
    identity INT,
    upper_body_region VARCHAR(255),
    lower_body_region VARCHAR(255),
    batch_face_ids TEXT,
    batch_age_diff INT,
    KEY idx_passenger_flow_dep_time (dep_id, record_time)
);

-- Recompute queues (no entity; read and written by mapper XML). status: 0 new, 1 running (leased
-- to lease_owner until lease_expire_at, claimed under claim_token), 2 done, 3 failed. Marking a
-- key dirty raises revision and updated_at; a claim copies revision into processing_revision.

-- Dirty keys = key-day tasks (FlowStatDirtyKeyMapper, DirtyTaskRepoMapper)
CREATE TABLE IF NOT EXISTS passenger_dirty_key (
    group_id INT NOT NULL,
    dep_id INT NOT NULL,
    mac VARCHAR(64) NOT NULL,
    tag_id INT NOT NULL,
    tag_type INT NOT NULL,
    is_on_business_time INT NOT NULL,
    day DATE NOT NULL,
    status TINYINT NOT NULL DEFAULT 0,
    priority INT NOT NULL DEFAULT 0,
    lease_owner VARCHAR(128),
    lease_expire_at DATETIME(3),
    claim_token VARCHAR(128),
    claimed_at DATETIME(3),
    retry_count INT NOT NULL DEFAULT 0,
    last_error VARCHAR(500),
    revision BIGINT NOT NULL DEFAULT 1,
    processing_revision BIGINT,
    need_rerun TINYINT NOT NULL DEFAULT 0,
    updated_at DATETIME(3) NOT NULL,
    PRIMARY KEY (group_id, dep_id, mac, tag_id, tag_type, is_on_business_time, day),
    KEY idx_passenger_dirty_key_claim (status, priority, updated_at),
    KEY idx_passenger_dirty_key_token (claim_token)
);

-- Area-day tasks (AreaDirtyTaskMapper; area_id is the compose id)
CREATE TABLE IF NOT EXISTS passenger_dirty_area_day (
    group_id INT NOT NULL,
    dep_id INT NOT NULL,
    area_id INT NOT NULL,
    is_on_business_time INT NOT NULL,
    day DATE NOT NULL,
    status TINYINT NOT NULL DEFAULT 0,
    priority INT NOT NULL DEFAULT 0,
    lease_owner VARCHAR(128),
    lease_expire_at DATETIME(3),
    claim_token VARCHAR(128),
    claimed_at DATETIME(3),
    retry_count INT NOT NULL DEFAULT 0,
    last_error VARCHAR(500),
    revision BIGINT NOT NULL DEFAULT 1,
    processing_revision BIGINT,
    need_rerun TINYINT NOT NULL DEFAULT 0,
    updated_at DATETIME(3) NOT NULL,
    PRIMARY KEY (group_id, dep_id, area_id, is_on_business_time, day),
    KEY idx_passenger_dirty_area_day_claim (status, priority, updated_at),
    KEY idx_passenger_dirty_area_day_token (claim_token)
);

-- Store-day tasks (DirtyDepDayTaskMapper)
CREATE TABLE IF NOT EXISTS passenger_dirty_dep_day (
    enterprise_id INT NOT NULL,
    dep_id INT NOT NULL,
    day DATE NOT NULL,
    status TINYINT NOT NULL DEFAULT 0,
    priority INT NOT NULL DEFAULT 0,
    lease_owner VARCHAR(128),
    lease_expire_at DATETIME(3),
    claim_token VARCHAR(128),
    claimed_at DATETIME(3),
    retry_count INT NOT NULL DEFAULT 0,
    last_error VARCHAR(500),
    revision BIGINT NOT NULL DEFAULT 1,
    processing_revision BIGINT,
    need_rerun TINYINT NOT NULL DEFAULT 0,
    updated_at DATETIME(3) NOT NULL,
    PRIMARY KEY (enterprise_id, dep_id, day),
    KEY idx_passenger_dirty_dep_day_claim (status, priority, updated_at),
    KEY idx_passenger_dirty_dep_day_token (claim_token)
);
-- Month tables of the ShardingSphere logic tables pf_batch_counter, pf_batch_member and
-- is_customer_flow (spring.shardingsphere in application.yml, config/*Month*Sharding): <logic>_<year>m<month>,
-- chosen by record_time; the first table of each also takes every earlier time.
CREATE TABLE IF NOT EXISTS pf_batch_counter_2025m10 (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dep_id INT,
    mac VARCHAR(255),
    record_time DATETIME
);
CREATE TABLE IF NOT EXISTS pf_batch_counter_2025m11 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2025m12 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2026m1 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2026m2 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2026m3 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2026m4 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2026m5 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2026m6 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2026m7 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2026m8 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2026m9 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2026m10 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2026m11 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2026m12 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2027m1 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2027m2 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2027m3 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2027m4 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2027m5 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2027m6 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2027m7 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2027m8 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2027m9 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2027m10 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2027m11 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_counter_2027m12 LIKE pf_batch_counter_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2025m10 (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dep_id INT,
    mac VARCHAR(255),
    record_time DATETIME
);
CREATE TABLE IF NOT EXISTS pf_batch_member_2025m11 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2025m12 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2026m1 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2026m2 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2026m3 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2026m4 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2026m5 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2026m6 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2026m7 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2026m8 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2026m9 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2026m10 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2026m11 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2026m12 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2027m1 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2027m2 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2027m3 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2027m4 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2027m5 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2027m6 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2027m7 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2027m8 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2027m9 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2027m10 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2027m11 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS pf_batch_member_2027m12 LIKE pf_batch_member_2025m10;
CREATE TABLE IF NOT EXISTS is_customer_flow_2025m7 (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    dep_id INT,
    mac VARCHAR(255),
    record_time DATETIME,
    in_count1 INT NOT NULL DEFAULT 0,
    out_count1 INT NOT NULL DEFAULT 0,
    is_passby INT NOT NULL DEFAULT 0,
    tag_id INT,
    in_count2 INT NOT NULL DEFAULT 0,
    out_count2 INT NOT NULL DEFAULT 0,
    enterprise_id INT,
    is_on_business_time INT NOT NULL DEFAULT 0,
    include_entry_rate TINYINT(1),
    product_id INT,
    tag_type INT
);
CREATE TABLE IF NOT EXISTS is_customer_flow_2025m8 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2025m9 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2025m10 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2025m11 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2025m12 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2026m1 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2026m2 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2026m3 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2026m4 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2026m5 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2026m6 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2026m7 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2026m8 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2026m9 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2026m10 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2026m11 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2026m12 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2027m1 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2027m2 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2027m3 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2027m4 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2027m5 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2027m6 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2027m7 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2027m8 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2027m9 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2027m10 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2027m11 LIKE is_customer_flow_2025m7;
CREATE TABLE IF NOT EXISTS is_customer_flow_2027m12 LIKE is_customer_flow_2025m7;
