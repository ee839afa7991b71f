/*
 * Pairs each business result with a string code and a message; PassengerFixAggregate passes both
 * to ExceptionService.throwBizException when a product id is unknown. The messages mix Chinese and
 * English text.
 */
package com.teldatro.passenger.exception;

public enum  ResultCodeEnum{
    /**
     * Codes are strings from one to eight digits long, so they are compared as text rather than as
     * numbers.
     */
    SUCCESS("0", "请求数据成功"),
    ERROR("1", "请求数据失败"),
    INVALID_TOKEN("20000", "无效的token"),
    PARAM_ERROR("20001", "请求参数传递错误"),
    REPEAT_EXECUTION_ERROR("30000", "重复执行异常"),
    BATCH_UPLOAD_UNDONE_ERROR("30001", "批量上传未完成,无法显示异常记录!"),
    NOT_PASSENGER_FLOW_DEVICE_ERROR("30002", "非客流设备异常"),
    DEVICE_ISSUANCE_FAILED("30003", "设备下发失败"),
    EMPTY_STORE("31000", "Empty store"),
    EMPTY_PRIMARY_PORT("31002", "Empty primary port"),
    INVALID_STORE("31003", "Invalid Store"),
    NOT_SUPPORT_ROOT_USER("31004", "Root user is not supported"),
    UNSUPPORTED_TIME_RANGE("31005", "Unsupported time range"),
    DUPLICATE_DATA("31006","Duplicate data"),
    DEVICE_DELETION_FAILED("31007","Device deletion failed"),
    NO_PERMISSION("31008","No permission"),
    /**
     * This message holds a {0} slot, so it is a pattern rather than finished text.
     */
    RULE_EXIST("31009", "{0} 门店相同类型记录已配置"),
    RULE_TYPE_WRONG("31010","规则类型参数错误"),
    DATA_EXCEEDING_AUTHORITY("31011", "Data exceeding authority Exception"),
    FIX_OPERATE_DATA_DELETE_ERROR("31012","删除失败"),
    EMPTY_DEVICE("31013","Empty device"),
    INVALID_VIDEO_IDS("31014","Invalid VideoIds"),
    EMPTY_PRODUCT("31015","Empty product"),
    DEVICE_GROUP_NOT_EXIST("31016","Device group not exist"),
    REPEATED_ClOUD_DEVICE_GROUP_NAME("31017","Repeated cloud device group name"),
    VIRTUALSPACENAME_EXIST("10001001", "VIRTUALSPACENAME_EXIST"),
    VIRTUALSPACE_NONEXIST("10001002", "VIRTUALSPACE_NONEXIST"),
    REPEAT_COMPOSE_NAME("40000","REPEAT_COMPOSE_NAME"),
    COMPOSE_EXIST_FIELD_ID("40001","COMPOSE_EXIST_FIELD_ID");


    private String code;
    private String message;

    ResultCodeEnum() {
    }

    /**
     * Every listed constant goes through this two-argument constructor, so each has both a code
     * and a message.
     */
    ResultCodeEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
