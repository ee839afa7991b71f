/*
 * Holds the counts for one named segment: a total count plus male and female counts, each starting
 * at 0 rather than null. Only the setters change them, and nothing here ties the total to the sum
 * of the other two. equals, hashCode and toString include the name and all three counts. It does
 * not implement Serializable.
 */
package com.teldatro.passenger.pojo.dto;

/**
 * 客流人群数据
 */
public class PassAgeDetail {

    /**
     * 区段名称
     */
    private String name;

    /**
     * 总人数
     */
    private Integer passAgeCount = 0;

    /**
     * 男性人数
     */
    private Integer passMaleCount = 0;

    /**
     * 女性人数
     */
    private Integer passFemaleCount = 0;

    public String getName() {
        return name;
    }

    public Integer getPassAgeCount() {
        return passAgeCount;
    }

    public Integer getPassMaleCount() {
        return passMaleCount;
    }

    public Integer getPassFemaleCount() {
        return passFemaleCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Overwrites the count rather than adding to it. Passing null replaces the initial 0, and
     * equals then treats it as different from 0.
     */
    public void setPassAgeCount(Integer passAgeCount) {
        this.passAgeCount = passAgeCount;
    }

    public void setPassMaleCount(Integer passMaleCount) {
        this.passMaleCount = passMaleCount;
    }

    public void setPassFemaleCount(Integer passFemaleCount) {
        this.passFemaleCount = passFemaleCount;
    }

    /**
     * Two details with the same counts but different names are unequal, since name is compared
     * first.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PassAgeDetail)) return false;
        final PassAgeDetail other = (PassAgeDetail) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$passAgeCount = this.getPassAgeCount();
        final Object other$passAgeCount = other.getPassAgeCount();
        if (this$passAgeCount == null ? other$passAgeCount != null : !this$passAgeCount.equals(other$passAgeCount))
            return false;
        final Object this$passMaleCount = this.getPassMaleCount();
        final Object other$passMaleCount = other.getPassMaleCount();
        if (this$passMaleCount == null ? other$passMaleCount != null : !this$passMaleCount.equals(other$passMaleCount))
            return false;
        final Object this$passFemaleCount = this.getPassFemaleCount();
        final Object other$passFemaleCount = other.getPassFemaleCount();
        if (this$passFemaleCount == null ? other$passFemaleCount != null : !this$passFemaleCount.equals(other$passFemaleCount))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PassAgeDetail;
    }

    @Override
    public int hashCode() {
        // A fresh instance has a null name and three zero counts, giving 1*59+43=102, then
        // 102*59=6018, 6018*59=355062 and 355062*59=20948658.
        final int PRIME = 59;
        int result = 1;
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $passAgeCount = this.getPassAgeCount();
        result = result * PRIME + ($passAgeCount == null ? 43 : $passAgeCount.hashCode());
        final Object $passMaleCount = this.getPassMaleCount();
        result = result * PRIME + ($passMaleCount == null ? 43 : $passMaleCount.hashCode());
        final Object $passFemaleCount = this.getPassFemaleCount();
        result = result * PRIME + ($passFemaleCount == null ? 43 : $passFemaleCount.hashCode());
        return result;
    }

    /**
     * Concatenates the values, so a null name prints as null while the counts print as numbers, 0
     * by default.
     */
    public String toString() {
        return "PassAgeDetail(name=" + this.getName() + ", passAgeCount=" + this.getPassAgeCount() + ", passMaleCount=" + this.getPassMaleCount() + ", passFemaleCount=" + this.getPassFemaleCount() + ")";
    }
}
