package com.teldatro.device.signalling.model.response;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * NVR跨镜分组配置
 * <p>
 * Stand-in for the device signalling configuration, written from the program's calls: groups of
 * NVR channels, and per channel its areas, lines and passages. Groups, areas and lines are map
 * keys while their ids are still unset and are given ids afterwards, so equality is identity
 * (no value-based equals or hashCode).
 */
@Getter
@Setter
@ToString
public class SetMultiReidCfgRes implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<GroupsDTO> groups;

    @Getter
    @Setter
    @ToString
    public static class GroupsDTO implements Serializable {

        private static final long serialVersionUID = 1L;

        private Integer groupId;

        private String groupName;

        private List<ChannelCfgsDTO> channelCfgs;

        @Getter
        @Setter
        @ToString
        public static class ChannelCfgsDTO implements Serializable {

            private static final long serialVersionUID = 1L;

            private Integer channelId;

            private List<AreasDTO> areas;

            private List<LinesDTO> lines;

            private List<PassDTO> pass;

            /**
             * 区域/商品; type 0 passenger flow, 1 hotspot, 2 both. vertex points run from 0 to 1.
             */
            @Getter
            @Setter
            @ToString
            public static class AreasDTO implements Serializable {

                private static final long serialVersionUID = 1L;

                private String id;

                private String name;

                private String xfMac;

                private Integer shelfId;

                private Boolean enableTouch;

                private Integer type;

                private List<VertexDTO> vertex;

                @Getter
                @Setter
                @ToString
                public static class VertexDTO implements Serializable {

                    private static final long serialVersionUID = 1L;

                    private Double x;

                    private Double y;
                }
            }

            /**
             * 线
             */
            @Getter
            @Setter
            @ToString
            public static class LinesDTO implements Serializable {

                private static final long serialVersionUID = 1L;

                private String id;

                private String name;
            }

            /**
             * 出入口
             */
            @Getter
            @Setter
            @ToString
            public static class PassDTO implements Serializable {

                private static final long serialVersionUID = 1L;

                private String id;

                private String name;
            }
        }
    }
}
