package com.veldania.priritor.live.model;

/** 列表不显示的占位数据 */
public class DumpDataInfo extends BaseDelegatedMod {
}
