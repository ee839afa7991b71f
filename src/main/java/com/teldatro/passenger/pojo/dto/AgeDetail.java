/*
 * Per-group age tally holding a name, a total and a male/female split, with every count starting
 * at zero rather than null.
 */
package com.teldatro.passenger.pojo.dto;

import lombok.Data;

@Data
public class AgeDetail {

    public AgeDetail() {
        super();
    }

    /*
    * 名称
    * */
    private String name;

    /*
    * 总人数
    * */
    private Integer ageCount = 0;

    /*
    * 男人数
    * */
    private Integer maleCount = 0;

    /*
    * 女人数
    * */
    private Integer femaleCount = 0;
}
