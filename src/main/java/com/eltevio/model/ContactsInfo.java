package com.eltevio.model;

import java.util.List;

/**
 * 通讯录信息
 */
public class ContactsInfo {
    /**
     * 联系人的Id*
     */
    public String contactId;
    /**
     * 联系人姓名*
     */
    public String contactName;
    /**
     * 联系人手机号的列表*
     */
    public List<String> listContactPhone;
}
