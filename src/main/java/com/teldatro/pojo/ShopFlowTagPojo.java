package com.teldatro.pojo;

import com.teldatro.pojo.dto.ShopFlowTagDto;

/**
 * 门店客流标签
 * <p>
 * The same tag record as ShopFlowTagDto, under the name the tag services return. It is filled by
 * copying a tag model's properties, so its property names follow the tag table.
 **/
public class ShopFlowTagPojo extends ShopFlowTagDto {

    private static final long serialVersionUID = 5195364839145620963L;
}
