/*
 * Serializable record of one push message. It holds a member id and phone, a vin and did, the
 * title and content, the push type and status, the owning organization, and separate push and
 * creation times.
 */
package com.belnemex.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * 推送消息记录
 */
public class PushMessage implements Serializable {

    /**
     * Fixed version id, so serialized instances stay readable after recompiles as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String memberId;
    private String memberPhone;
    private String vin;
    /**
     * did and vin are independent strings; nothing here checks that they belong to the same
     * terminal.
     */
    private String did;
    private String title;
    private String content;
    /**
     * pushType and pushStatus are free strings. The bean defines no allowed values and does not
     * check changes between them.
     */
    private String pushType;
    private String pushStatus;
    private String orgId;
    /**
     * pushTime and createTime are separate Dates. Both are null until set and stored by reference
     * as given.
     */
    private Date pushTime;
    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public Date getPushTime() {
        return pushTime;
    }

    public void setPushTime(Date pushTime) {
        this.pushTime = pushTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
