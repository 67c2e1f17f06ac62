/*
 * Read-only holder of the after-sales phone number; nothing in this class sets phone.
 */
package com.daldevan.findmodel.main.model;

/**
 * 售后联系方式
 */
public class ContactUsBean {
    private String phone;// 售后电话

    public String getPhone() {
        return phone;
    }
}
