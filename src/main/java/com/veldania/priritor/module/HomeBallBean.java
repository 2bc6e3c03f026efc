/*
 * Home category ball whose only data is a cid string read through getCid.
 */
package com.veldania.priritor.module;

/**
 * 首页分类球
 */
public class HomeBallBean {
    private String cid;

    public String getCid() { return cid; }
}
