/*
 * Wraps an organization record as an inner class: name, logo and member count text, each a plain
 * string getter and setter pair.
 */
package com.priritor.business.models;

public class BusinessMineInfoBean {

    /**
     * Org is not static, so creating one needs an enclosing BusinessMineInfoBean instance.
     */
    public class Org {
        private String orgName;
        private String org_logo;
        private String member;

        public String getOrgName() { return orgName; }

        public void setOrgName(String orgName) { this.orgName = orgName; }

        public String getOrg_logo() { return org_logo; }

        public void setOrg_logo(String org_logo) { this.org_logo = org_logo; }

        public String getMember() { return member; }

        public void setMember(String member) { this.member = member; }
    }
}
