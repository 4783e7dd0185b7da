package com.calbenex.tongfayongren.entity;

/**
 * 名称：公积金详细列表信息
 */
public class FundListEntity {
    /**
     * All four values are text, with no parsing or checks here.
     */
    public String fundTime;
    public String fundBasic;
    public String fundRatio;
    public String fundNumber;
}
