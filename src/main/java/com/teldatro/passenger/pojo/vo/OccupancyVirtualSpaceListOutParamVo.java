/*
 * Carries a virtual space's name, picture, id, caption points and point entries for each regional
 * plan; Lombok @Data supplies the accessors.
 */
package com.teldatro.passenger.pojo.vo;

import java.util.List;

import lombok.Data;

@Data
public class OccupancyVirtualSpaceListOutParamVo {
    private String virtualSpaceName;
    private String virtualSpacePic;
    private Integer virtualSpaceId;
    public List<OccupancyVirtualSpacePoints> occupancyVirtualSpacePoints;
    private List<String> captionPoints;

    @Data
    public class OccupancyVirtualSpacePoints{
        private Integer regionalPlanId;
        private String virtualSpacePoints;
        private String regionalPlanName;
        /**
         * Starts at 0 rather than null when never set.
         */
        private Integer regulation = 0;
        private Integer tableTurnoverCount;
    }
}
