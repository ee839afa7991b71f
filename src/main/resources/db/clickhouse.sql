-- ClickHouse tables of the passenger database (loaded by .ci/services with
-- `clickhouse-client -d passenger --multiquery`). Written for ClickHouse 18.16 and later.
-- Tables whose rows carry a version keep the row of the highest version per key
-- (ReplacingMergeTree(version)); readers that need the latest row use FINAL or argMax.

-- Raw A2 flow records (A2FlowCkWriter); a2_flow and passenger_flow_a2 have the same rows.
CREATE TABLE IF NOT EXISTS a2_flow (
    group_id Int32,
    dep_id Int32,
    device_id Nullable(Int32),
    mac String,
    record_time DateTime,
    in_count1 Nullable(Int32),
    out_count1 Nullable(Int32),
    tag_id Nullable(Int32),
    is_on_business_time Nullable(Int32),
    gender Nullable(Int32),
    age Nullable(Int32),
    is_valid Nullable(Int32),
    face_id Nullable(String),
    record_num Nullable(Int32),
    stay_time Nullable(Int64),
    leave_time Nullable(DateTime),
    product_id Nullable(Int32),
    tag_type Nullable(Int32)
) ENGINE = MergeTree() PARTITION BY toYYYYMM(record_time) ORDER BY (group_id, dep_id, mac, record_time);

CREATE TABLE IF NOT EXISTS passenger_flow_a2 (
    group_id Int32,
    dep_id Int32,
    device_id Nullable(Int32),
    mac String,
    record_time DateTime,
    in_count1 Nullable(Int32),
    out_count1 Nullable(Int32),
    tag_id Nullable(Int32),
    is_on_business_time Nullable(Int32),
    gender Nullable(Int32),
    age Nullable(Int32),
    is_valid Nullable(Int32),
    face_id Nullable(String),
    record_num Nullable(Int32),
    stay_time Nullable(Int64),
    leave_time Nullable(DateTime),
    product_id Nullable(Int32),
    tag_type Nullable(Int32)
) ENGINE = MergeTree() PARTITION BY toYYYYMM(record_time) ORDER BY (group_id, dep_id, mac, record_time);

-- Person tables (CkWriter.writePersonTables): one row per face and day / hour, versioned.
CREATE TABLE IF NOT EXISTS person_day_profile (
    group_id Int32,
    dep_id Int32,
    mac String,
    tag_id Int32,
    tag_type Int32,
    is_on_business_time UInt8,
    day Date,
    face_id String,
    first_entry_ts Nullable(DateTime),
    first_dwell_ts Nullable(DateTime),
    first_dwell_stay_ms Int64,
    attr_hour_start Nullable(DateTime),
    stay_sum_ms Int64,
    stay_max_ms Int64,
    has_first_dwell UInt8,
    is_dwell UInt8,
    is_stroll UInt8,
    is_interest UInt8,
    is_purchase UInt8,
    version UInt64,
    rule_version Int32,
    dwell_ms Int32,
    stroll_ms Int32,
    interest_ms Int32,
    purchase_ms Int32
) ENGINE = ReplacingMergeTree(version) PARTITION BY toYYYYMM(day)
  ORDER BY (group_id, dep_id, mac, tag_id, tag_type, is_on_business_time, day, face_id);

CREATE TABLE IF NOT EXISTS person_attr_hourly (
    group_id Int32,
    dep_id Int32,
    mac String,
    tag_id Int32,
    tag_type Int32,
    is_on_business_time UInt8,
    day Date,
    hour_start DateTime,
    face_id String,
    has_first_dwell UInt8,
    is_dwell UInt8,
    is_stroll UInt8,
    is_interest UInt8,
    is_purchase UInt8,
    first_dwell_stay_ms Int64,
    version UInt64,
    rule_version Int32
) ENGINE = ReplacingMergeTree(version) PARTITION BY toYYYYMM(hour_start)
  ORDER BY (group_id, dep_id, mac, tag_id, tag_type, is_on_business_time, hour_start, face_id);

CREATE TABLE IF NOT EXISTS person_stay_hourly (
    group_id Int32,
    dep_id Int32,
    mac String,
    tag_id Int32,
    tag_type Int32,
    is_on_business_time UInt8,
    hour_start DateTime,
    face_id String,
    stay_sum_ms Int64,
    stay_max_ms Int64,
    event_cnt Int32,
    version UInt64
) ENGINE = ReplacingMergeTree(version) PARTITION BY toYYYYMM(hour_start)
  ORDER BY (group_id, dep_id, mac, tag_id, tag_type, is_on_business_time, hour_start, face_id);

-- Stay-time aggregates (StayTimeHourlyAggService, StayTimeDedupByDateDwdService, StayTimeDailyAggService).
-- people_map: people per stay-time interval, keys "<from>_<to>" (minutes), e.g. (['0_5','5_15'],[3,1]).
CREATE TABLE IF NOT EXISTS stay_time_hourly_agg (
    enterprise_id Int32,
    dep_id Int32,
    tag_id Int32,
    tag_type Nullable(Int32),
    record_time DateTime,
    is_on_business_time UInt8,
    entry_count Int64,
    people_map Tuple(Array(String), Array(UInt64))
) ENGINE = MergeTree() PARTITION BY toYYYYMM(record_time) ORDER BY (enterprise_id, dep_id, tag_id, record_time);

-- One row per visit (session) and day; stay times in milliseconds.
CREATE TABLE IF NOT EXISTS stay_time_dedup_by_date_dwd (
    enterprise_id Int32,
    dep_id Int32,
    tag_id Int32,
    tag_type Nullable(Int32),
    session_id String,
    record_date Date,
    is_on_business_time UInt8,
    first_record_hour Int32,
    max_stay_time Int64,
    sum_stay_time Int64
) ENGINE = MergeTree() PARTITION BY toYYYYMM(record_date) ORDER BY (enterprise_id, dep_id, tag_id, record_date, session_id);

-- record_date is a DateTime: the model holds a java.util.Date, which the driver sends with its time.
CREATE TABLE IF NOT EXISTS stay_time_daily_agg (
    enterprise_id Int32,
    dep_id Int32,
    tag_id Int32,
    tag_type Nullable(Int32),
    record_date DateTime,
    stay_time Nullable(Int32),
    in_count Nullable(Int32)
) ENGINE = MergeTree() PARTITION BY toYYYYMM(record_date) ORDER BY (enterprise_id, dep_id, tag_id, record_date);

-- Customer flow per store, device, tag, product and hour (CustomerFlowHourlyAggService). The age
-- distributions map an age to a count of people: ([age, ...], [count, ...]).
CREATE TABLE IF NOT EXISTS customer_flow_hourly_agg (
    enterprise_id Int32,
    dep_id Int32,
    device_id Nullable(Int64),
    mac String,
    tag_id Int32,
    tag_type Nullable(Int32),
    product_id Int32 DEFAULT 0,
    record_time DateTime,
    is_on_business_time UInt8,
    include_entry_rate UInt8,
    in_count Int64,
    out_count Int64,
    entry_count Int64,
    sum_stay_time Int64,
    sum_dedup_count Int64,
    male_age_distribution Tuple(Array(Int32), Array(UInt64)),
    female_age_distribution Tuple(Array(Int32), Array(UInt64))
) ENGINE = MergeTree() PARTITION BY toYYYYMM(record_time) ORDER BY (enterprise_id, dep_id, mac, tag_id, record_time);

-- Passenger-flow records, one per flow_id and version; corrections insert a higher version, which
-- may change any column, so flow_id alone is the key. Clothing attributes use the codes of
-- com.teldatro.enums (accessory, up_body, low_body hold several codes).
CREATE TABLE IF NOT EXISTS passenger_flow_telemetry (
    flow_id String,
    enterprise_id Int32,
    dep_id Int32,
    device_id Nullable(Int32),
    mac String,
    record_time DateTime,
    record_hour DateTime MATERIALIZED toStartOfHour(record_time),
    create_time Nullable(DateTime),
    in_count1 Int32,
    out_count1 Int32,
    is_pass_by Nullable(Int32),
    tag_id Int32,
    tag_type Nullable(Int32),
    is_on_business_time UInt8,
    product_id Nullable(Int32),
    gender Nullable(Int16),
    age Nullable(Int16),
    is_valid Nullable(Int16),
    face_id Nullable(String),
    batch_num Nullable(Int32),
    batch_relation Nullable(Int32),
    record_num Nullable(Int32),
    stay_time Nullable(Int64),
    leave_time Nullable(DateTime),
    accessory Array(Int16),
    up_body Array(Int16),
    low_body Array(Int16),
    shoes Nullable(Int16),
    up_color Nullable(Int16),
    low_color Nullable(Int16),
    style Nullable(Int16),
    version UInt64
) ENGINE = ReplacingMergeTree(version) PARTITION BY toYYYYMM(record_time) ORDER BY flow_id;

-- Copies of the MySQL passenger_dep_dict_config rows (DepCommonConfigServiceImpl, after commit:
-- TRUNCATE, then one multi-row INSERT): store rows and enterprise rows. Stay times in ms, as stored
-- in MySQL; a NULL value means the store follows its enterprise.
CREATE TABLE IF NOT EXISTS dep_config_local (
    dep_id Int32,
    valid_flow_stay_time Nullable(Int32),
    hold_stay_time Nullable(Int32),
    wandering_left_stay_time Nullable(Int32),
    wandering_right_stay_time Nullable(Int32),
    like_left_stay_time Nullable(Int32),
    like_right_stay_time Nullable(Int32),
    want_buy_left_stay_time Nullable(Int32),
    want_buy_right_stay_time Nullable(Int32)
) ENGINE = MergeTree() ORDER BY dep_id;

CREATE TABLE IF NOT EXISTS enterprise_config_local (
    enterprise_id Int32,
    valid_flow_stay_time Nullable(Int32),
    hold_stay_time Nullable(Int32),
    wandering_left_stay_time Nullable(Int32),
    wandering_right_stay_time Nullable(Int32),
    like_left_stay_time Nullable(Int32),
    like_right_stay_time Nullable(Int32),
    want_buy_left_stay_time Nullable(Int32),
    want_buy_right_stay_time Nullable(Int32)
) ENGINE = MergeTree() ORDER BY enterprise_id;

-- Per-face behaviour by hour of one device tag (Aggregator, CkWriter.writeBehaviorHourly). Stay
-- times in milliseconds; *_hit are 0/1; first_* describe the face's first dwell of the day, on that
-- hour's row only; attr_kind 1 = attributed to the first dwell, 0 = to the entry hour (attr_hit 1
-- on that row).
CREATE TABLE IF NOT EXISTS person_behavior_hourly (
    group_id Int32,
    dep_id Int32,
    mac String,
    tag_id Int32,
    tag_type Int32,
    is_on_business_time UInt8,
    hour_start DateTime,
    face_id String,
    gender_last Nullable(Int32),
    age_last Nullable(Int32),
    stay_sum_ms Int64,
    stay_max_ms Int64,
    event_cnt Int32,
    dwell_hit UInt8,
    stroll_hit UInt8,
    interest_hit UInt8,
    purchase_hit UInt8,
    dwell_stay_sum_ms Int64,
    stroll_stay_sum_ms Int64,
    interest_stay_sum_ms Int64,
    purchase_stay_sum_ms Int64,
    first_dwell_hit UInt8,
    first_dwell_stay_ms Int64,
    first_stroll_hit UInt8,
    first_interest_hit UInt8,
    first_purchase_hit UInt8,
    attr_hit UInt8,
    attr_kind UInt8,
    rule_version Int32,
    version UInt64
) ENGINE = ReplacingMergeTree(version) PARTITION BY toYYYYMM(hour_start)
  ORDER BY (group_id, dep_id, mac, tag_id, tag_type, is_on_business_time, hour_start, face_id);

-- Area stay statistics of a device tag by hour and by day (CkWriter.upsertAreaStats), rolled up from
-- person_behavior_hourly: *_uv count faces, event_pv records; day is the Asia/Shanghai day.
CREATE TABLE IF NOT EXISTS area_stats_hourly (
    group_id Int32,
    dep_id Int32,
    mac String,
    tag_id Int32,
    tag_type Int32,
    is_on_business_time UInt8,
    hour_start DateTime,
    enter_uv UInt64,
    stay_sum_ms Int64,
    dwell_uv UInt64,
    dwell_stay_sum_ms Int64,
    stroll_uv UInt64,
    interest_uv UInt64,
    purchase_uv UInt64,
    event_pv Int64,
    rule_version Int32,
    version UInt64
) ENGINE = ReplacingMergeTree(version) PARTITION BY toYYYYMM(hour_start)
  ORDER BY (group_id, dep_id, mac, tag_id, tag_type, is_on_business_time, hour_start);

CREATE TABLE IF NOT EXISTS area_stats_daily (
    group_id Int32,
    dep_id Int32,
    mac String,
    tag_id Int32,
    tag_type Int32,
    is_on_business_time UInt8,
    day Date,
    enter_uv UInt64,
    stay_sum_ms Int64,
    dwell_uv UInt64,
    dwell_stay_sum_ms Int64,
    stroll_uv UInt64,
    interest_uv UInt64,
    purchase_uv UInt64,
    event_pv Int64,
    rule_version Int32,
    version UInt64
) ENGINE = ReplacingMergeTree(version) PARTITION BY toYYYYMM(day)
  ORDER BY (group_id, dep_id, mac, tag_id, tag_type, is_on_business_time, day);

-- Per-face behaviour by hour within a compose group (AggregatorCompose, ComposeCkWriter); flags
-- from the hour's longest single stay, otherwise as in person_behavior_hourly.
CREATE TABLE IF NOT EXISTS compose_behavior_hourly (
    group_id Int32,
    dep_id Int32,
    compose_id Int32,
    is_on_business_time UInt8,
    hour_start DateTime,
    face_id String,
    gender Nullable(Int32),
    age Nullable(Int32),
    stay_sum_ms Int64,
    stay_max_ms Int64,
    event_cnt Int64,
    dwell_hit UInt8,
    stroll_hit UInt8,
    interest_hit UInt8,
    purchase_hit UInt8,
    dwell_stay_sum_ms Int64,
    stroll_stay_sum_ms Int64,
    interest_stay_sum_ms Int64,
    purchase_stay_sum_ms Int64,
    first_dwell_hit UInt8,
    first_stroll_hit UInt8,
    first_interest_hit UInt8,
    first_purchase_hit UInt8,
    first_dwell_stay_ms Int64,
    attr_hit UInt8,
    attr_kind UInt8,
    rule_version Int32,
    version UInt64
) ENGINE = ReplacingMergeTree(version) PARTITION BY toYYYYMM(hour_start)
  ORDER BY (group_id, dep_id, compose_id, is_on_business_time, hour_start, face_id);

-- Faces going from a source (src_kind 1 = entrance device, 2 = compose group) to a product
-- (dst_kind 3) by hour (AreaFlowAggregator, AreaFlowCkWriter), counted by the crossing direction of
-- the face's first record at the source in that hour (cd0..cd3); total_cnt is their sum.
CREATE TABLE IF NOT EXISTS area_flow_hourly (
    group_id Int32,
    dep_id Int32,
    is_on_business_time UInt8,
    hour_start DateTime,
    src_kind UInt8,
    src_id Int32,
    dst_kind UInt8,
    dst_id Int32,
    cd0_cnt Int32,
    cd1_cnt Int32,
    cd2_cnt Int32,
    cd3_cnt Int32,
    total_cnt Int32,
    version UInt64
) ENGINE = ReplacingMergeTree(version) PARTITION BY toYYYYMM(hour_start)
  ORDER BY (group_id, dep_id, is_on_business_time, hour_start, src_kind, src_id, dst_kind, dst_id);
