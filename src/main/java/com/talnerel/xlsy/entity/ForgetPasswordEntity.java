/*
 * Holds only the reply's status and message; this reply carries no data part.
 */
package com.talnerel.xlsy.entity;

// Reply of edit_password.
public class ForgetPasswordEntity {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
