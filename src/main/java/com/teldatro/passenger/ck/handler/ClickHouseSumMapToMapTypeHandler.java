/*
 * Reads a column holding a JSON array of two arrays and returns it as a Map<Integer, Long>,
 * pairing keys with values by position. Each of the three getNullableResult overloads fetches the
 * column as a string and delegates to parseSumMapToMap, which uses the shared static ObjectMapper.
 */
package com.teldatro.passenger.ck.handler;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;
import org.apache.ibatis.type.MappedTypes;

@MappedTypes(Map.class)
@MappedJdbcTypes(JdbcType.OTHER)
public class ClickHouseSumMapToMapTypeHandler extends BaseTypeHandler<Map<Integer, Long>> {
    
    private static final ObjectMapper objectMapper = new ObjectMapper();
    
    @Override
    public void setNonNullParameter(PreparedStatement ps, int i, Map<Integer, Long> parameter, JdbcType jdbcType) throws SQLException {
    }
    
    @Override
    public Map<Integer, Long> getNullableResult(ResultSet rs, String columnName) throws SQLException {
        String jsonArray = rs.getString(columnName);
        return parseSumMapToMap(jsonArray);
    }
    
    @Override
    public Map<Integer, Long> getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        String jsonArray = rs.getString(columnIndex);
        return parseSumMapToMap(jsonArray);
    }
    
    @Override
    public Map<Integer, Long> getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        String jsonArray = cs.getString(columnIndex);
        return parseSumMapToMap(jsonArray);
    }
    
    /**
     * 解析 sumMap 结果为 Map<Integer, Long> 格式
     * sumMap 默认返回格式：[[keys...], [values...]]
     * 例如：[[1,2,3],[10,20,30]] -> {1: 10, 2: 20, 3: 30}
     * 
     * @param jsonArray JSON 数组字符串
     * @return Map<Integer, Long> 键值对
     */
    private Map<Integer, Long> parseSumMapToMap(String jsonArray) {
        try {
            // A SQL NULL or a blank string gives an empty map instead of null.
            if (jsonArray == null || jsonArray.trim().isEmpty()) {
                return new HashMap<>();
            }
            
            // sumMap 默认返回格式：[[keys...], [values...]]
            List<List<Long>> rawData = objectMapper.readValue(jsonArray, new TypeReference<List<List<Long>>>() {});
            
            // Parsing straight into List<List<Long>> means a non-integer key or value makes
            // readValue throw. Fewer than two inner lists, or lists of unequal length, fall
            // through to an empty map.
            if (rawData.size() >= 2) {
                // 获取 keys 和 values
                List<Long> keys = rawData.get(0);
                List<Long> values = rawData.get(1);
                
                // 构建 Map
                if (keys.size() == values.size()) {
                    Map<Integer, Long> result = new HashMap<>();
                    for (int i = 0; i < keys.size(); i++) {
                        // Keys are narrowed from Long with intValue. For example,
                        // [[1,2,2],[10,20,30]] gives {1=10, 2=30}, because a repeated key keeps
                        // its last value. A null key fails here and is wrapped below.
                        result.put(keys.get(i).intValue(), values.get(i));
                    }
                    return result;
                }
            }
            
            // 如果格式不对，返回空 Map
            return new HashMap<>();
        } catch (Exception e) {
            // Failures surface as an unchecked exception carrying the raw text.
            throw new RuntimeException("Failed to parse sumMap result to Map: " + jsonArray, e);
        }
    }
}
