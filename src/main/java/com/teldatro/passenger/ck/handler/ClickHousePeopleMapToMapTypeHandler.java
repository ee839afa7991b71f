/*
 * Converts between a Map<String, Long> and the text ClickHouse exchanges for it, as a MyBatis type
 * handler. Writing a parameter turns the map into a string of two bracketed lists, quoted keys
 * first and then values, bound with setString. Reading fetches the column as a string through any
 * of the three getNullableResult overloads and hands it to parseSumMapToMap, which decodes a JSON
 * array of two arrays and pairs them by position. The static ObjectMapper is the only shared
 * state, and it is used only for reading.
 */
package com.teldatro.passenger.ck.handler;

import cn.hutool.core.util.StrUtil;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;
import org.apache.ibatis.type.MappedTypes;

@MappedTypes(Map.class)
@MappedJdbcTypes(JdbcType.OTHER)
public class ClickHousePeopleMapToMapTypeHandler extends BaseTypeHandler<Map<String, Long>> {
    
    private static final ObjectMapper objectMapper = new ObjectMapper();
    
    @Override
    public void setNonNullParameter(PreparedStatement ps, int i, Map<String, Long> parameter, JdbcType jdbcType) throws SQLException {
        if (parameter != null && !parameter.isEmpty()) {
            // 将 Map 转换为 ([],[]) 格式的字符串
            List<String> keys = new ArrayList<>();
            List<Long> values = new ArrayList<>();
            
            // Keys and values are gathered in one pass over the map, so position i in both lists
            // comes from the same entry.
            parameter.forEach((k, v) -> {
                keys.add(k);
                values.add(v);
            });
            
            // Each key is wrapped in single quotes and each value is written with String.valueOf,
            // so {a=1, b=2} becomes (['a','b'],[1,2]), in the map's iteration order.
            String keysStr = keys.stream()
                    .map(k -> "'" + k + "'")
                    .collect(Collectors.joining(",", "[", "]"));
            
            String valuesStr = values.stream()
                    .map(String::valueOf)
                    .collect(Collectors.joining(",", "[", "]"));
            
            String result = StrUtil.concat(true, "(", keysStr, ",", valuesStr, ")");
            ps.setString(i, result);
        } else {
            // An empty map is written as a pair of empty lists rather than as SQL NULL.
            ps.setString(i, "([],[])");
        }
    }
    
    @Override
    public Map<String, Long> getNullableResult(ResultSet rs, String columnName) throws SQLException {
        String jsonArray = rs.getString(columnName);
        return parseSumMapToMap(jsonArray);
    }
    
    @Override
    public Map<String, Long> getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        String jsonArray = rs.getString(columnIndex);
        return parseSumMapToMap(jsonArray);
    }
    
    @Override
    public Map<String, Long> getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        String jsonArray = cs.getString(columnIndex);
        return parseSumMapToMap(jsonArray);
    }
    
    /**
     * 解析 sumMap 结果为 Map<String, Long> 格式
     * sumMap 默认返回格式：[[keys...], [values...]]
     * 例如：[["pm_18","17_24"],[30,44]] -> {"pm_18": 30, "17_24": 44}
     * 
     * @param jsonArray JSON 数组字符串
     * @return Map<String, Long> 键值对
     */
    private Map<String, Long> parseSumMapToMap(String jsonArray) {
        try {
            // A SQL NULL or a blank column yields an empty, mutable HashMap, so readers get a map
            // rather than null.
            if (jsonArray == null || jsonArray.trim().isEmpty()) {
                return new HashMap<>();
            }
            
            // sumMap 默认返回格式：[[keys...], [values...]]
            List<List<Object>> rawData = objectMapper.readValue(jsonArray, new TypeReference<List<List<Object>>>() {});
            
            // Only the first two inner arrays are read; fewer than two gives an empty map.
            if (rawData.size() >= 2) {
                // 获取 keys 和 values
                List<String> keys = rawData.get(0).stream()
                        .map(Object::toString)
                        .collect(Collectors.toList());
                
                // Values go through toString and Long.parseLong, so a fraction such as 1.5 or a
                // JSON null fails here and ends in the RuntimeException below; keys use toString,
                // so a numeric key 7 becomes "7".
                List<Long> values = rawData.get(1).stream()
                        .map(v -> Long.parseLong(v.toString()))
                        .collect(Collectors.toList());
                
                // 构建 Map
                if (keys.size() == values.size()) {
                    // Lists of unequal length skip this block and return an empty map; a key
                    // repeated in the list keeps the value at its last position, e.g.
                    // [["x","x"],[1,2]] gives {x=2}.
                    Map<String, Long> result = new HashMap<>();
                    for (int i = 0; i < keys.size(); i++) {
                        result.put(keys.get(i), values.get(i));
                    }
                    return result;
                }
            }
            
            // 如果格式不对，返回空 Map
            return new HashMap<>();
        } catch (Exception e) {
            // Any parse failure is rethrown unchecked, with the raw column text attached.
            throw new RuntimeException("Failed to parse peopleMap result to Map: " + jsonArray, e);
        }
    }
}
