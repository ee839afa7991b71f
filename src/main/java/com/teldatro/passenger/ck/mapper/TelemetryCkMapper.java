/*
 * Declares the MyBatis queries for the ClickHouse table passenger_flow_telemetry, and MyBatis
 * builds the implementation at runtime. listRange reads one enterprise and department over a
 * half-open time range, in record_time order and capped by limit. findByFlowId reads with FINAL,
 * so the merged, deduplicated rows of one flow come back. findCorrectsLatest does the version
 * resolution in SQL and keeps each flow's highest-version row. Methods with no @Select annotation
 * take their SQL from an XML statement whose id is the interface name plus the method name, so
 * renaming either side breaks the binding.
 */
package com.teldatro.passenger.ck.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.passenger.ck.model.TelemetryModel;
import com.teldatro.passenger.pojo.EntranceNextProductStat;
import com.teldatro.passenger.pojo.ProductTransitionStat;
import com.teldatro.passenger.pojo.TelemetryRow;
import com.teldatro.passenger.pojo.vo.DressTypeDetailVo;
import com.teldatro.passenger.pojo.vo.ProductFaceRepeatStatVO;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Lang;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.scripting.xmltags.XMLLanguageDriver;

/**
 * Because the interface extends BaseMapper, MyBatis-Plus adds its generic operations on
 * TelemetryModel, while the custom queries return TelemetryRow and report VOs. In
 * findCorrectsLatest, the PREWHERE filters act before grouping, and HAVING tests only each flow's
 * latest version. So a flow whose version-2 row has is_valid 0 is dropped even if version 1 was
 * valid. The record_hour bounds round both ends down to the hour, so a start of 10:25 keeps hours
 * from 10:00. Both getTypeCategoriesByLowerBodyRegion overloads resolve to one statement id,
 * because MyBatis keys statements by method name.
 */
@Mapper
public interface TelemetryCkMapper extends BaseMapper<TelemetryModel> {

    // CK Mapper：不用 <script>，不用 INSERT...SELECT
    @Select({
            "SELECT enterprise_id, dep_id, flow_id, device_id, mac,",
            "       record_time, in_count1, out_count1,",
            "       stay_time, leave_time, version",
            "FROM passenger_flow_telemetry",
            "WHERE enterprise_id = #{enterpriseId}",
            "  AND dep_id       = #{depId}",
            "  AND record_time >= #{start}",
            "  AND record_time <  #{end}",
            "ORDER BY record_time",
            "LIMIT #{limit}"
    })
    List<TelemetryRow> listRange(@Param("enterpriseId") int enterpriseId,
                                 @Param("depId") int depId,
                                 @Param("start") java.sql.Timestamp start,
                                 @Param("end") java.sql.Timestamp end,
                                 @Param("limit") int limit);


    // 使用 FINAL 合并去重后按 flow_id 查询
    @Select({
            "SELECT enterprise_id, dep_id, flow_id, device_id, mac,",
            "       record_time, in_count1, out_count1,",
            "       stay_time, leave_time, version",
            "FROM passenger_flow_telemetry FINAL",
            "WHERE flow_id = #{flowId}",
            "ORDER BY record_time"
    })
    List<TelemetryRow> findByFlowId(@Param("flowId") String flowId);


    /**
     * Constant query that touches no table, so a result of 1 only shows that the connection
     * answered.
     */
    @Select("SELECT 1")
    Integer ping();


    /**
     * 查询每个 flow_id 的最新版本数据（按 version 取 argMax 分组去重，max(version) 映射为 version）
     * - enterpriseId、depId、start/end 可选（非空才加）；macs/tagIds/faceIds 可选（非空才加）
     * - 时间条件使用 toDateTime64，不用 toTimeZone
     * - 仅返回 is_valid = 1 且 in_count1 > 0 的行
     */
    @Lang(XMLLanguageDriver.class)
    @Select({
            "<script>",
            "SELECT",
            "  argMax(t.enterprise_id, t.version) AS enterpriseId,",
            "  argMax(t.dep_id,        t.version) AS depId,",
            "  t.flow_id                           AS flowId,",
            "  argMax(t.device_id,     t.version) AS deviceId,",
            "  argMax(t.mac,           t.version) AS mac,",
            "  argMax(t.record_time,   t.version) AS recordTime,",
            "  argMax(t.in_count1,     t.version) AS inCount1,",
            "  argMax(t.out_count1,    t.version) AS outCount1,",
            "  argMax(t.stay_time,     t.version) AS stayTime,",
            "  argMax(t.leave_time,    t.version) AS leaveTime,",
            "  argMax(t.is_valid,    t.version) AS isValid,",
            "  argMax(t.gender,    t.version) AS gender,",
            "  argMax(t.batch_num,    t.version) AS batchNum,",
            "  argMax(t.record_num,    t.version) AS recordNum,",
            "  argMax(t.batch_relation,    t.version) AS batchRelation,",
            "  argMax(t.age,    t.version) AS age,",
            "  argMax(t.face_id,    t.version) AS faceId,",
            "  argMax(t.tag_id,    t.version) AS tagId,",
            "  argMax(t.product_id,    t.version) AS productId,",
            "  argMax(t.tag_type,    t.version) AS tagType,",
            "  argMax(t.is_on_business_time,    t.version) AS isOnBusinessTime,",
            "  max(t.version)                      AS maxVersion",
            "FROM passenger_flow_telemetry t",
            "PREWHERE 1=1",
            "  <if test='enterpriseId != null'> AND t.enterprise_id = #{enterpriseId} </if>",
            "  <if test='start != null and end != null'>",
            "     AND t.record_time BETWEEN toDateTime64(#{start}, 3) AND toDateTime64(#{end},   3)",
            "  </if>",
            "  <if test='depId != null'> AND t.dep_id = #{depId} </if>",
            "  <if test='start != null'> AND t.record_hour <![CDATA[>=]]> toStartOfHour(toDateTime64(#{start}, 3)) </if>",
            "  <if test='end != null'>   AND t.record_hour <![CDATA[<=]]> toStartOfHour(toDateTime64(#{end},   3))   </if>",
            "<where>",
            "  <if test='macs != null and macs.size() > 0'>",
            "    AND t.mac IN",
            "    <foreach collection='macs' item='m' open='(' separator=',' close=')'>",
            "      #{m}",
            "    </foreach>",
            "  </if>",
            "  <if test='tagIds != null and tagIds.size() > 0'>",
            "    AND t.tag_id IN",
            "    <foreach collection='tagIds' item='t' open='(' separator=',' close=')'>",
            "      #{t}",
            "    </foreach>",
            "  </if>",
            "  <if test='faceIds != null and faceIds.size() > 0'>",
            "    AND t.face_id IN",
            "    <foreach collection='faceIds' item='f' open='(' separator=',' close=')'>",
            "      #{f}",
            "    </foreach>",
            "  </if>",
            "</where>",
            "GROUP BY t.flow_id",
            "HAVING argMax(t.is_valid, t.version) = 1",
            "  AND argMax(t.in_count1, t.version) <![CDATA[>]]> 0",
            "ORDER BY recordTime",
            "</script>"
    })
    @Results({
            // Each flow_id collapses to one row, and every column comes from that flow's
            // highest-version row. For example, versions 1 and 3 yield the version-3 values with
            // maxVersion 3. The maxVersion alias differs from the property name, so this mapping
            // is what fills TelemetryRow.version.
            @Result(column = "maxVersion", property = "version")
    })
    List<TelemetryRow> findCorrectsLatest(@Param("enterpriseId") Integer enterpriseId,
                                          @Param("depId") Integer depId,
                                          @Param("start") java.sql.Timestamp start,
                                          @Param("end") java.sql.Timestamp end,
                                          @Param("macs") List<String> macs,
                                          @Param("tagIds") List<Integer> tagIds,
                                          @Param("faceIds") List<String> faceIds);
    /**
     * The rows arrive as one string, valueList, rather than as bound objects. MyBatis turns the
     * affected-row count into true only when it is greater than zero.
     */
    boolean batchInsert(@Param("valueList") String valueList);

    /**
     * 统计key对应key对应Id的客流量
     */
    List<DressTypeDetailVo> getTypeCategoriesByTops(@Param("type") String type,
                                                              @Param("enterpriseId") Integer enterpriseId,
                                                           @Param("depIds") List<Integer> depIds,
                                                           @Param("primaryTagIds") List<Integer> primaryTagIds, // 主标签（如销售品类）
                                                           @Param("startTime") String startTime,
                                                           @Param("endTime") String endTime,
                                                           @Param("timeType") Integer timeType, // 0:按天，1:按小时，2:按时间段
                                                           @Param("startHour") Integer startHour,
                                                           @Param("endHour") Integer endHour,
                                                           @Param("isOnBusinessTime") Integer isOnBusinessTime,
                                                           @Param("gender") Integer gender,
                                                           @Param("ageFrom") Integer ageFrom,
                                                           @Param("ageTo") Integer ageTo);



    /**
     * Same parameter list as getTypeCategoriesByTops, and only the statement behind it differs.
     * The time bounds are Strings, unlike the Timestamp and LocalDateTime bounds taken by other
     * queries here.
     */
    List<DressTypeDetailVo> getTypeCategoriesByLowers(@Param("type") String type,
                                                        @Param("enterpriseId") Integer enterpriseId,
                                                        @Param("depIds") List<Integer> depIds,
                                                        @Param("primaryTagIds") List<Integer> primaryTagIds, // 主标签（如销售品类）
                                                        @Param("startTime") String startTime,
                                                        @Param("endTime") String endTime,
                                                        @Param("timeType") Integer timeType, // 0:按天，1:按小时，2:按时间段
                                                        @Param("startHour") Integer startHour,
                                                        @Param("endHour") Integer endHour,
                                                        @Param("isOnBusinessTime") Integer isOnBusinessTime,
                                                      @Param("gender") Integer gender,
                                                      @Param("ageFrom") Integer ageFrom,
                                                      @Param("ageTo") Integer ageTo);


    /**
     * Same parameter list as getTypeCategoriesByTops, with String time bounds.
     */
    List<DressTypeDetailVo> getTypeCategoriesByAccessories(@Param("type") String type,
                                                        @Param("enterpriseId") Integer enterpriseId,
                                                        @Param("depIds") List<Integer> depIds,
                                                        @Param("primaryTagIds") List<Integer> primaryTagIds, // 主标签（如销售品类）
                                                        @Param("startTime") String startTime,
                                                        @Param("endTime") String endTime,
                                                        @Param("timeType") Integer timeType, // 0:按天，1:按小时，2:按时间段
                                                        @Param("startHour") Integer startHour,
                                                        @Param("endHour") Integer endHour,
                                                        @Param("isOnBusinessTime") Integer isOnBusinessTime,
                                                      @Param("gender") Integer gender,
                                                      @Param("ageFrom") Integer ageFrom,
                                                      @Param("ageTo") Integer ageTo);

    /**
     * Same parameter list as getTypeCategoriesByTops, with String time bounds.
     */
    List<DressTypeDetailVo> getTypeCategoriesByShoes(@Param("type") String type,
                                                        @Param("enterpriseId") Integer enterpriseId,
                                                        @Param("depIds") List<Integer> depIds,
                                                        @Param("primaryTagIds") List<Integer> primaryTagIds, // 主标签（如销售品类）
                                                        @Param("startTime") String startTime,
                                                        @Param("endTime") String endTime,
                                                        @Param("timeType") Integer timeType, // 0:按天，1:按小时，2:按时间段
                                                        @Param("startHour") Integer startHour,
                                                        @Param("endHour") Integer endHour,
                                                        @Param("isOnBusinessTime") Integer isOnBusinessTime,
                                                      @Param("gender") Integer gender,
                                                      @Param("ageFrom") Integer ageFrom,
                                                      @Param("ageTo") Integer ageTo);

    /**
     * Same parameter list as getTypeCategoriesByTops, with String time bounds.
     */
    List<DressTypeDetailVo> getTypeCategoriesByStyle(@Param("type") String type,
                                                     @Param("enterpriseId") Integer enterpriseId,
                                                     @Param("depIds") List<Integer> depIds,
                                                     @Param("primaryTagIds") List<Integer> primaryTagIds, // 主标签（如销售品类）
                                                     @Param("startTime") String startTime,
                                                     @Param("endTime") String endTime,
                                                     @Param("timeType") Integer timeType, // 0:按天，1:按小时，2:按时间段
                                                     @Param("startHour") Integer startHour,
                                                     @Param("endHour") Integer endHour,
                                                     @Param("isOnBusinessTime") Integer isOnBusinessTime,
                                                     @Param("gender") Integer gender,
                                                     @Param("ageFrom") Integer ageFrom,
                                                     @Param("ageTo") Integer ageTo);

    /**
     * Same parameter list as getTypeCategoriesByTops, with String time bounds.
     */
    List<DressTypeDetailVo> getTypeCategoriesByTopsColor(@Param("type") String type,
                                                     @Param("enterpriseId") Integer enterpriseId,
                                                     @Param("depIds") List<Integer> depIds,
                                                     @Param("primaryTagIds") List<Integer> primaryTagIds, // 主标签（如销售品类）
                                                     @Param("startTime") String startTime,
                                                     @Param("endTime") String endTime,
                                                     @Param("timeType") Integer timeType, // 0:按天，1:按小时，2:按时间段
                                                     @Param("startHour") Integer startHour,
                                                     @Param("endHour") Integer endHour,
                                                     @Param("isOnBusinessTime") Integer isOnBusinessTime,
                                                         @Param("gender") Integer gender,
                                                         @Param("ageFrom") Integer ageFrom,
                                                         @Param("ageTo") Integer ageTo);

    /**
     * Same parameter list as getTypeCategoriesByTops, with String time bounds.
     */
    List<DressTypeDetailVo> getTypeCategoriesByLowersColor(@Param("type") String type,
                                                     @Param("enterpriseId") Integer enterpriseId,
                                                     @Param("depIds") List<Integer> depIds,
                                                     @Param("primaryTagIds") List<Integer> primaryTagIds, // 主标签（如销售品类）
                                                     @Param("startTime") String startTime,
                                                     @Param("endTime") String endTime,
                                                     @Param("timeType") Integer timeType, // 0:按天，1:按小时，2:按时间段
                                                     @Param("startHour") Integer startHour,
                                                     @Param("endHour") Integer endHour,
                                                     @Param("isOnBusinessTime") Integer isOnBusinessTime,
                                                           @Param("gender") Integer gender,
                                                           @Param("ageFrom") Integer ageFrom,
                                                           @Param("ageTo") Integer ageTo);
    /**
     * Time bounds are LocalDateTime here, while listRange and findCorrectsLatest take
     * java.sql.Timestamp. The hour window is passed separately as hourStart and hourEnd, and
     * groupId takes the place of enterpriseId.
     */
    List<EntranceNextProductStat> selectEntranceNextProductStats(
            @Param("groupId") Integer groupId,
            @Param("depId") Integer depId,
            @Param("startTime") LocalDateTime startTime,
            @Param("endTime") LocalDateTime endTime,
            @Param("hourStart") Integer hourStart,
            @Param("hourEnd") Integer hourEnd,
            @Param("mainTagId") Integer mainTagId, // 主标签ID（如分类ID），传null则不过滤主标签
            @Param("tagIds") List<Integer> tagIds // 后续所有可能的产品标签ID列表
    );

    /**
     * Same filters as selectEntranceNextProductStats except mainTagId, which this query does not
     * take.
     */
    List<ProductTransitionStat> selectProductTransitionStats(
            @Param("groupId") Integer groupId,
            @Param("depId") Integer depId,
            @Param("startTime") LocalDateTime startTime,
            @Param("endTime") LocalDateTime endTime,
            @Param("hourStart") Integer hourStart,
            @Param("hourEnd") Integer hourEnd,
            @Param("tagIds") List<Integer> tagIds
    );

    // 上身区域统计
    List<DressTypeDetailVo> getTypeCategoriesByUpperBodyRegion(
            @Param("type") String type,
            @Param("enterpriseId") Integer enterpriseId,
            @Param("depIds") List<Integer> depIds,
            @Param("primaryTagIds") List<Integer> primaryTagIds,
            @Param("startTime") String startTime,
            @Param("endTime") String endTime,
            @Param("timeType") Integer timeType,
            @Param("startHour") Integer startHour,
            @Param("endHour") Integer endHour,
            @Param("isOnBusinessTime") Integer isOnBusinessTime,
            @Param("gender") Integer gender,
            @Param("ageFrom") Integer ageFrom,
            @Param("ageTo") Integer ageTo
    );

    // 下身区域统计
    List<DressTypeDetailVo> getTypeCategoriesByLowerBodyRegion(
            @Param("type") String type,
            @Param("enterpriseId") Integer enterpriseId,
            @Param("depIds") List<Integer> depIds,
            @Param("primaryTagIds") List<Integer> primaryTagIds,
            @Param("startTime") String startTime,
            @Param("endTime") String endTime,
            @Param("timeType") Integer timeType,
            @Param("startHour") Integer startHour,
            @Param("endHour") Integer endHour,
            @Param("isOnBusinessTime") Integer isOnBusinessTime,
            @Param("gender") Integer gender,
            @Param("ageFrom") Integer ageFrom,
            @Param("ageTo") Integer ageTo
    );

    // 下身区域统计（不带性别、年龄条件）
    List<DressTypeDetailVo> getTypeCategoriesByLowerBodyRegion(
            @Param("type") String type,
            @Param("enterpriseId") Integer enterpriseId,
            @Param("depIds") List<Integer> depIds,
            @Param("primaryTagIds") List<Integer> primaryTagIds,
            @Param("startTime") String startTime,
            @Param("endTime") String endTime,
            @Param("timeType") Integer timeType,
            @Param("startHour") Integer startHour,
            @Param("endHour") Integer endHour,
            @Param("isOnBusinessTime") Integer isOnBusinessTime
    );

    /**
     * Takes a single tagId together with a productIds list. Its bounds are java.sql.Timestamp, as
     * in findCorrectsLatest, with the hour window passed separately as hourStart and hourEnd.
     */
    List<ProductFaceRepeatStatVO> selectProductFaceRepeatStats(
            @Param("groupId") Integer groupId,
            @Param("depId") Integer depId,
            @Param("tagId") Integer tagId,
            @Param("productIds") List<Integer> productIds,
            @Param("startTime") java.sql.Timestamp startTime,
            @Param("endTime") java.sql.Timestamp endTime,
            @Param("hourStart") Integer hourStart,
            @Param("hourEnd") Integer hourEnd
    );
}
