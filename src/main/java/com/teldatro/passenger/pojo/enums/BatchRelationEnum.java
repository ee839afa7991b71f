/*
 * Maps a group's numeric relation code (0 to 7) to a lowercase string name. getNameByIndex turns a
 * stored code back into that name.
 */
package com.teldatro.passenger.pojo.enums;

public enum BatchRelationEnum {

    /**
     * 0：单独行动；1：夫妻；2：亲子；3：姐妹；4：兄弟；5：祖孙；6：朋友；7：家人；
     */
    SINGLE(0, "single"),
    MATE(1, "mate"),
    PARENT_CHILD(2, "parent_child"),
    FEMALE_FRIEND(3, "female_friend"),
    MALE_FRIEND(4, "male_friend"),
    GRAND_CHILDREN(5, "grand_children"),
    FRIEND(6, "friend"),
    FAMILY(7, "family");
    private Integer index;

    private String name;

    BatchRelationEnum(Integer index, String name) {
        this.index = index;
        this.name = name;
    }

    public Integer getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans every constant in declaration order. It returns null when no code matches, including a
     * null argument, because equals(null) is false.
     */
    public static String getNameByIndex(Integer index) {
        for (BatchRelationEnum value : values()) {
            if (value.getIndex().equals(index)) {
                return value.getName();
            }
        }
        return null;
    }
}
