/*
 * Read-only holder for one headline entry: title, image, organization name and add time, all
 * strings exposed through getters with no setters.
 */
package com.priritor.business.models;

/**
 * 商圈头条的一条
 */
public class BusinessDynamicCommunityItemData {
    private String title;
    private String image;
    private String org_name;
    private String add_time;

    public String getTitle() { return title; }

    public String getImage() { return image; }

    public String getOrg_name() { return org_name; }

    public String getAdd_time() { return add_time; }
}
