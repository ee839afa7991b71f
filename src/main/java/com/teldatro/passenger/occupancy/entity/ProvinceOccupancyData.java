/*
 * Pairs a province with the occupancy records of its departments. The accessors written out here
 * stand alongside @Data, and Lombok generates no accessor whose name is already declared.
 */
package com.teldatro.passenger.occupancy.entity;

import com.teldatro.passenger.support.Province;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ProvinceOccupancyData implements Serializable {
    private static final long serialVersionUID = -4772182554631640032L;
    private Province province;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * both sides share one instance; it stays null until set.
     */
    private List<DepartmentOccupancyData> departmentDataList;


    public Province getProvince() {
        return this.province;
    }

    public List<DepartmentOccupancyData> getDepartmentDataList() {
        return this.departmentDataList;
    }

    public void setProvince(Province province) {
        this.province = province;
    }

    public void setDepartmentDataList(List<DepartmentOccupancyData> departmentDataList) {
        this.departmentDataList = departmentDataList;
    }
}
