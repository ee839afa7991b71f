/*
 * Defines the integer codes for passenger-flow and sales indicators plus lookups over them.
 * indicatorArr fixes one sequence of codes, isRate picks the codes whose values are ratios,
 * listBasicIndicator returns the basic set, and SUBS_INDICATOR lists the extra codes tied to each
 * enterprise capability value. The string constants at the end name clothing parts, their colours
 * and body regions used as keys.
 */
package com.teldatro.passenger.pojo;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.teldatro.passenger.core.entity.EnterpriseCapability;

import java.util.List;

public class PassengerConstantVo {
    /**
     * Here 11 comes before 10, and 12, 14 and every code above 16 are left out, so anything
     * iterating this array follows exactly this order and subset. The array is public and not
     * final, so writing to it changes it for every caller.
     */
    public static Integer[] indicatorArr={0,1,2,3,4,5,6,7,8,9,11,10,13,15,16};
    /**
     * 是否是占比
     */
    public static boolean isRate(int index){
        // Matches the transform, dressing, in-shop, sale-reach, product-browse and ascension rate
        // codes. For example, isRate(INDEX_INSHOP_RATE) is isRate(7), which is true, while
        // isRate(INDEX_PASSENGER_FLOW) is isRate(0), which is false.
        return index==3||index==6||index==7||index==10||index==22||index==31;
    }

    /**
     * 基础指标代码
     */
    public static List<Integer> listBasicIndicator(){
        // Builds a new ArrayList on each call, so a caller can add or remove entries without
        // affecting other callers. It holds 20 codes: 0–5, 7, 9–13, 15–17 and 20–24, listed out of
        // numeric order.
        return Lists.newArrayList(
                INDEX_PASSENGER_FLOW, INDEX_TOTAL_SALE, INDEX_ORDER_NUM, INDEX_TRANSFORM_RATE,
                INDEX_RELATED_RATE, INDEX_CUSTOMER_PRICE, INDEX_INSHOP_RATE, INDEX_PASS_PASSENGER_FLOW,
                INDEX_SALE_REACH_RATE, INDEX_DEAL_NUM, INDEX_SALE_GOAL,INDEX_OUTSIDE_PASSENGER_FLOW,
                INDEX_DUPLICATED_FLOW, INDEX_BATCH_FLOW, INDEX_OCCUPANCY_FLOW, INDEX_VALID_PASSENGER_FLOW,
                INDEX_NUMBER_OF_PRODUCT_VIEWS, INDEX_PRODUCT_BROWSE_RATE, INDEX_PER_CAPITA_PRODUCT_BROWSING,
                INDEX_PRODUCT_BROWSING_DURATION);
    }





    /**
     * 基础展示指标
     */
    public static final int INDEX_PASSENGER_FLOW = 0;//客流量
    public static final int INDEX_TOTAL_SALE  = 1; //销售金额
    public static final int INDEX_ORDER_NUM  = 2; //成交订单数
    public static final int INDEX_TRANSFORM_RATE = 3; //转化率
    public static final int INDEX_RELATED_RATE  = 4; //连带率
    public static final int INDEX_CUSTOMER_PRICE  = 5; //客单价
    public static final int INDEX_DRESSING_RATE  = 6; //着装率
    public static final int INDEX_INSHOP_RATE = 7; //入店率
    public static final int INDEX_OUTFLOW_COUNT = 8; //出店人数
    public static final int INDEX_PASS_PASSENGER_FLOW = 9; //经过客流
    public static final int INDEX_SALE_REACH_RATE = 10; //销售达成率
    public static final int INDEX_DEAL_NUM = 11; //成交人数
    public static final int INDEX_SALE_GOAL = 12; //销售目标
    public static final int INDEX_OUTSIDE_PASSENGER_FLOW = 13; //户外客流
    public static final int INDEX_DRESSING_PASSENGER_FLOW = 14; //试衣客流
    public static final int INDEX_DUPLICATED_FLOW = 15; //（指标）重复客流
    public static final int INDEX_BATCH_FLOW  = 16; //成批客流
    public static final int INDEX_OCCUPANCY_FLOW = 17; //（指标）占位客流
    public static final int INDEX_GENDER  = 18; //性别
    public static final int INDEX_AGE  = 19; //年龄
    public static final int INDEX_VALID_PASSENGER_FLOW  = 20; //有效客流
    public static final int INDEX_NUMBER_OF_PRODUCT_VIEWS  = 21; //商品浏览数
    public static final int INDEX_PRODUCT_BROWSE_RATE  = 22; //商品浏览率
    public static final int INDEX_PER_CAPITA_PRODUCT_BROWSING  = 23; //人均商品浏览量
    public static final int INDEX_PRODUCT_BROWSING_DURATION  = 24; //商品浏览时长
    public static final int INDEX_WEEKDAY_AVG_PASSENGER_FLOW  = 25; //平日时段平均客流
    public static final int INDEX_WEEKEND_AVG_PASSENGER_FLOW  = 26; //周末时段平均客流
    public static final int INDEX_FESTIVAL_AVG_PASSENGER_FLOW  = 27; //节假日时段平均客流
    public static final int INDEX_AVG_PASSENGER_FLOW  = 28; //平均客流
    public static final int INDEX_AVG_OUTSIDE_PASSENGER_FLOW  = 29; //平均户外客流
    public static final int INDEX_STAIRCASE_PASSENGER_FLOW  = 30; //楼梯上行客流(但是是楼层客流)
    /**
     * 301 breaks the otherwise running sequence of codes, so the codes cannot be assumed to fit a
     * range such as 0 to 47.
     */
    public static final int INDEX_STAIRCASE_PASSENGER_NUM  = 301; //楼层客流人数(楼梯上行)
    public static final int INDEX_ASCENSION_RATE  = 31; //上行率
    public static final int INDEX_AVG_STAY_TIME  = 32; //平均驻留时长
    public static final int INDEX_SHOP_ID  = 33;//店铺id
    public static final int INDEX_DEP_NAME  = 34; //店铺名称
    public static final int INDEX_DWELL_TIME  = 35; //驻留时长
    public static final int INDEX_OCCUPANCY_RATE = 36; //占有率
    public static final int INDEX_TABLE_TURNOVER_RATE = 37;//翻台率
    public static final int INDEX_GUIDE_PRICE = 38;//导购价格能力

    public static final int INDEX_PRIMARY_TAG_BRO_FLOW = 39; //导购引流客流

    public static final int INDEX_STAIRCASE_DOWN_PASSENGER_FLOW  = 40; //楼梯下行客流
    public static final int INDEX_MALE_COUNT  = 41; //男性
    public static final int INDEX_FEMALE_COUNT  = 42; //女性
    public static final int INDEX_PASS_MALE_COUNT  = 43; //经过男性人数
    public static final int INDEX_PASS_FEMALE_COUNT  = 44; //经过女性人流量
    public static final int INDEX_DEP_ID  = 45; //区域id=店铺id
    public static final int INDEX_BATCH_SCALE  = 46; //成批客流规模(某一段时间的活跃人数)
    public static final int INDEX_INVALID_PASSENGER_FLOW = 47; //无效客流

    /**
     * Staircase maps to three codes, fitting and dwell time to two each, and OUT and guide price
     * to one each. ImmutableMap.of rejects duplicate keys, so two capabilities with the same
     * getValue() would make class initialisation fail. The map itself cannot change, but each
     * value is a mutable ArrayList shared by every reader.
     */
    public static final ImmutableMap<Integer, List<Integer>> SUBS_INDICATOR = ImmutableMap.of(
            EnterpriseCapability.CAPABILITY.STAIRCASE.getValue(), Lists.newArrayList(INDEX_STAIRCASE_PASSENGER_FLOW,INDEX_ASCENSION_RATE,INDEX_STAIRCASE_PASSENGER_NUM),
            EnterpriseCapability.CAPABILITY.FITTING.getValue(),Lists.newArrayList(INDEX_DRESSING_PASSENGER_FLOW,INDEX_DRESSING_RATE),
            EnterpriseCapability.CAPABILITY.DWELL_TIME.getValue(),Lists.newArrayList(INDEX_DWELL_TIME,INDEX_AVG_STAY_TIME),
            EnterpriseCapability.CAPABILITY.OUT.getValue(),Lists.newArrayList(INDEX_OUTFLOW_COUNT),
            EnterpriseCapability.CAPABILITY.GUIDE_PRICE.getValue(),Lists.newArrayList(INDEX_GUIDE_PRICE)
    );


    /** 着装部位：上身，下身，鞋子 */
    public static final String DRESS_TOPS = "tops";
    public static final String DRESS_LOWERS = "lowers";
    /**
     * Accessories and style are part keys in addition to the three named above.
     */
    public static final String DRESS_ACCESSORIES = "accessories";
    public static final String DRESS_SHOES = "shoes";
    public static final String DRESS_STYLE = "style";

    public static final String DRESS_TOPS_COLOR = "topsColor";
    public static final String DRESS_LOWERS_COLOR = "lowersColor";

    public static final String UPPER_BODY_REGION = "upperBodyRegion";

    public static final String LOWER_BODY_REGION = "lowerBodyRegion";


}
