/*
 * org_alias is the value sent when selecting; org_name is the label shown in the list.
 */
package com.priritor.special.models;

/**
 * 用户加入的社群
 */
public class SocialInfo {
    private String org_alias;
    private String org_name;

    public String getOrg_alias() { return org_alias; }

    public String getOrg_name() { return org_name; }
}
