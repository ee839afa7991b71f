/*
 * Selects which passenger counts to use (sum 1, in 2, out 3) and resolves a stored integer code
 * back to its constant.
 */
package com.teldatro.passenger.common.enums;

public enum FlowCountAlgorithmEnum {
    SUM(1),
    IN(2),
    OUT(3);

    private Integer code;

    FlowCountAlgorithmEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * Linear search over values(); a null code or an unknown code such as 4 returns null instead
     * of throwing.
     */
    public static FlowCountAlgorithmEnum getEnumByCode(Integer code){
        for (FlowCountAlgorithmEnum flowCountAlgorithmEnum : FlowCountAlgorithmEnum.values()) {
            if(flowCountAlgorithmEnum.getCode().equals(code)){
                return flowCountAlgorithmEnum;
            }
        }
        return null;
    }
}
