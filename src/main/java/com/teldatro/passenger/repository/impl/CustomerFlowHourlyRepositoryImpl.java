package com.teldatro.passenger.repository.impl;

import com.teldatro.passenger.common.Aggregate;
import com.teldatro.passenger.common.util.NumberUtils;
import com.teldatro.passenger.core.entity.CustomerFlowHourly;
import com.teldatro.passenger.core.entity.CustomerFlowHourlyRepository;
import com.teldatro.passenger.fix.entity.PassengerFlowCorrection;
import com.teldatro.passenger.support.DeviceStatus;
import com.teldatro.passenger.util.TimeUtils;

import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Service;

/**
 * Hourly customer-flow rows of a device, in the logic table is_customer_flow that the CFMonth*
 * sharding algorithms split into month tables by record_time (through shardingDataSource). Every
 * statement names record_time, so it reaches the one month table of its hour.
 */
@Service("customerFlowHourlyRepository")
public class CustomerFlowHourlyRepositoryImpl implements CustomerFlowHourlyRepository {

    private static final String COLUMNS = "id, dep_id, mac, record_time, in_count1, out_count1, is_passby, tag_id, in_count2,"
            + " out_count2, enterprise_id, is_on_business_time, include_entry_rate, product_id, tag_type";

    private final NamedParameterJdbcTemplate jdbc;

    private final BeanPropertyRowMapper<CustomerFlowHourly> rowMapper = BeanPropertyRowMapper.newInstance(CustomerFlowHourly.class);

    public CustomerFlowHourlyRepositoryImpl(@Qualifier("shardingDataSource") DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    /**
     * The row is the device's in the store at hour dateRepresentation (0-23) of the correction's
     * day, under the correction's tag (no tag: the row without one). An existing row comes back
     * with its former state as snapshot; a missing one is created and comes back without a
     * snapshot. A missing argument gives null.
     */
    @Override
    public Aggregate<CustomerFlowHourly> update(DeviceStatus deviceStatus, Integer dateRepresentation, PassengerFlowCorrection correction, Integer depId) {
        if (deviceStatus == null || StringUtils.isBlank(deviceStatus.getMac()) || dateRepresentation == null
                || correction == null || correction.getRecordTime() == null || depId == null) {
            return null;
        }
        Date recordTime = TimeUtils.setHour(TimeUtils.getHourDate(correction.getRecordTime()), dateRepresentation);
        Integer tagId = correction.getTag() == null ? null : correction.getTag().getId();
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("depId", depId)
                .addValue("mac", deviceStatus.getMac())
                .addValue("recordTime", recordTime)
                .addValue("tagId", tagId);
        List<CustomerFlowHourly> rows = jdbc.query("SELECT " + COLUMNS + " FROM is_customer_flow WHERE dep_id = :depId AND mac = :mac"
                + " AND record_time = :recordTime AND " + (tagId == null ? "tag_id IS NULL" : "tag_id = :tagId")
                + " ORDER BY id LIMIT 1", params, rowMapper);

        if (!rows.isEmpty()) {
            Aggregate<CustomerFlowHourly> aggregate = Aggregate.of(rows.get(0));
            CustomerFlowHourly root = aggregate.getRoot();
            apply(root, correction);
            jdbc.update("UPDATE is_customer_flow SET in_count1 = :inCount1, out_count1 = :outCount1"
                    + " WHERE id = :id AND record_time = :recordTime", new BeanPropertySqlParameterSource(root));
            return aggregate;
        }

        CustomerFlowHourly root = new CustomerFlowHourly().setDepId(depId)
                .setMac(deviceStatus.getMac())
                .setRecordTime(recordTime)
                .setTagId(tagId)
                .setEnterpriseId(deviceStatus.getEnterpriseId());
        apply(root, correction);
        KeyHolder keyHolder = new GeneratedKeyHolder();
        jdbc.update("INSERT INTO is_customer_flow (dep_id, mac, record_time, in_count1, out_count1, is_passby, tag_id, in_count2,"
                + " out_count2, enterprise_id, is_on_business_time) VALUES (:depId, :mac, :recordTime, :inCount1, :outCount1,"
                + " :isPassby, :tagId, :inCount2, :outCount2, :enterpriseId, :isOnBusinessTime)",
                new BeanPropertySqlParameterSource(root), keyHolder, new String[]{"id"});
        root.setId(keyHolder.getKey() == null ? null : keyHolder.getKey().intValue());
        return new Aggregate<>(null, root);
    }

    /**
     * A corrected count replaces the stored one; without it, its difference is added to it.
     */
    private static void apply(CustomerFlowHourly row, PassengerFlowCorrection correction) {
        if (correction.getInCountModified() != null) {
            row.setInCount1(correction.getInCountModified());
        } else if (correction.getInCountDiff() != null) {
            row.setInCount1(NumberUtils.getOrDefault(row.getInCount1()) + correction.getInCountDiff());
        }
        if (correction.getOutCountModified() != null) {
            row.setOutCount1(correction.getOutCountModified());
        } else if (correction.getOutCountDiff() != null) {
            row.setOutCount1(NumberUtils.getOrDefault(row.getOutCount1()) + correction.getOutCountDiff());
        }
    }
}
